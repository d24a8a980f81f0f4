/*
 * Serializable store record with ids, text details, image URLs, a start date and a coordinate
 * pair. The coordinates are held as text and converted on each read. getX and getY return 0 when
 * the text is empty or cannot be parsed, so 0 also stands for a missing value. The Lat and Lon
 * accessors are aliases: latitude is Y and longitude is X.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.util.Utils;

import java.io.Serializable;
import java.util.Date;

public class DMStore implements Serializable {

	private static final long serialVersionUID = 1L;

	private int Id, Format;

	/**
	 * X and Y hold coordinate text. The float setters write Float.toString output, so 113.95f is
	 * stored as "113.95".
	 */
	private String Name, Address, Phone, X, Y, ImageUrl, Url, OpenTime,
			OpenDate, Detail;

	private Date StartDate;

	private String LargeImageUrl;

	private String Description;

	public String getLargeImageUrl() {
		return LargeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		LargeImageUrl = largeImageUrl;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public Date getStartDate() {
		return StartDate;
	}

	public void setStartDate(Date startDate) {
		StartDate = startDate;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getFormat() {
		return Format;
	}

	public void setFormat(int format) {
		Format = format;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public float getX() {
		float x = 0f;
		// Any exception, such as NumberFormatException from text like "abc", is swallowed and
		// leaves x at 0f. Text "22.5" yields 22.5f.
		try {
			if (!Utils.isEmpty(X))
				x = Float.parseFloat(X);
		} catch (Exception ex) {
		}
		return x;
	}

	public void setX(float x) {
		X = Float.toString(x);
	}

	public float getY() {
		float y = 0f;
		try {
			if (!Utils.isEmpty(Y))
				y = Float.parseFloat(Y);
		} catch (Exception ex) {
		}
		return y;
	}

	public void setY(float y) {
		Y = Float.toString(y);
	}

	/**
	 * Latitude lives in Y and longitude in X, so after setLat(22.5f), getY() also returns 22.5f.
	 */
	public void setLat(float y) {
		setY(y);
	}

	public float getLat() {
		return getY();
	}

	public void setLon(float x) {
		setX(x);
	}

	public float getLon() {
		return getX();
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getOpenTime() {
		return OpenTime;
	}

	public void setOpenTime(String openTime) {
		OpenTime = openTime;
	}

	public String getOpenDate() {
		return OpenDate;
	}

	public void setOpenDate(String openDate) {
		OpenDate = openDate;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

}
