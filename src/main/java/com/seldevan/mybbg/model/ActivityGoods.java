/*
 * One row of ActivityGson: an ID, title, description and button image text. It is serializable, so
 * the whole object can be written out and read back.
 */
package com.seldevan.mybbg.model;

import java.io.Serializable;

public class ActivityGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private int Id;
	private String Title;
	private String Description;
	private String ButtonImage;

	public int getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}

	public String getButtonImage() {
		return ButtonImage;
	}
}
