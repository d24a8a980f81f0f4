/*
 * One row of LottoGson: name, description and image URL, read-only.
 */
package com.seldevan.mybbg.model;

public class Lotto {

	private String Name;
	private String Description;
	private String ImageUrl;

	public String getName() {
		return Name;
	}

	public String getDescription() {
		return Description;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
