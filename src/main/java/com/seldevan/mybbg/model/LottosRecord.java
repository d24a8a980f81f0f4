/*
 * One row of LottosGson: ID, name, description, message and image URL, all read-only with no
 * setters.
 */
package com.seldevan.mybbg.model;

public class LottosRecord {

	private int Id;
	private String Name;
	private String Description;
	private String Message;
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

	public String getMessage() {
		return Message;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
