/*
 * Title and image URL of one row of ActivityImageGson.
 */
package com.seldevan.mybbg.model;

public class ActivityGoodsImage {

	private String Title;
	private String ImageUrl;

	public String getTitle() {
		return Title;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
