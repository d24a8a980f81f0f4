/*
 * Read-only, serializable goods record, the row of GoodGson and the base of Product. Prices arrive
 * and stay as strings, so any arithmetic on them must parse them first.
 */
package com.seldevan.mybbg.model;

import java.io.Serializable;

public class Good implements Serializable {

	private static final long serialVersionUID = 1L;

	private int Id;
	private String Name;
	private String Price;
	private String DiscountPrice;
	private String ImageUrl;
	private String FullImageUrl;
	private String Description;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getPrice() {
		return Price;
	}

	public String getDiscountPrice() {
		return DiscountPrice;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getFullImageUrl() {
		return FullImageUrl;
	}

	public String getDescription() {
		return Description;
	}
}
