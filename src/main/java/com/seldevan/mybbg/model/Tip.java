/*
 * One row of TipGson: ID, name, description and image URL, with no setters.
 */
package com.seldevan.mybbg.model;

public class Tip {

	private int Id;
	private String Name;
	private String Description;
	private String ImageUrl;

	public int getId() {
		return Id;
	}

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
