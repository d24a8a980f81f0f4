/*
 * One video of MyVideoService's lists: name, view count, image URL and video URL.
 */
package com.seldevan.mybbg.model;

public class MyVideo {

	private String Name;
	private int ViewCount;
	private String ImageUrl;
	private String VideoUrl;

	public String getName() {
		return Name;
	}

	public int getViewCount() {
		return ViewCount;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}
}
