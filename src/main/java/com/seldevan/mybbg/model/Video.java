/*
 * One row of VideoListGson: name, image URL and video URL.
 */
package com.seldevan.mybbg.model;

public class Video {

	private String Name;
	private String ImageUrl;
	private String VideoUrl;

	public String getName() {
		return Name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}
}
