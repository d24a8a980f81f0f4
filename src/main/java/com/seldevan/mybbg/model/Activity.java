/*
 * Read-only activity record, reached through Favorite and extended by NewProduct. Gson fills its
 * private fields from JSON keys spelled exactly like them, capital letters included.
 */
package com.seldevan.mybbg.model;

import java.io.Serializable;
import java.util.Date;

public class Activity implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable after compatible changes such as added fields.
	 */
	private static final long serialVersionUID = 1L;

	private int Id;
	private int Format;
	private int Type;
	private String Name;
	private Date StartDate;
	private Date EndDate;
	private String Offer;
	private String Description;
	private String ImageUrl;
	private String LargeImageUrl;
	private String BannerImageUrl;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public Date getStartDate() {
		return StartDate;
	}

	public Date getEndDate() {
		return EndDate;
	}

	public String getOffer() {
		return Offer;
	}

	public String getDescription() {
		return Description;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getLargeImageUrl() {
		return LargeImageUrl;
	}

	public int getFormat() {
		return Format;
	}

	public int getType() {
		return Type;
	}

	public String getBannerImageUrl() {
		return BannerImageUrl;
	}
}
