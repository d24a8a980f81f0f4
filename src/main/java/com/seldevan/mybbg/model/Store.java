/*
 * Read-only store record; the coordinate getters parse the stored strings on every call rather
 * than keeping a number.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.util.Utils;

import java.io.Serializable;
import java.util.Date;

/**
 * Store nested in a DStore. Unlike DMStore, OpenDate is a Date. X (longitude) and Y (latitude)
 * are kept as strings and read as 0 when empty or not numeric.
 */
public class Store implements Serializable {

	private static final long serialVersionUID = 1L;

	private int Id, Format;
	private String Name, Address, Phone, X, Y;
	private Date OpenDate;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getAddress() {
		return Address;
	}

	public String getPhone() {
		return Phone;
	}

	public int getFormat() {
		return Format;
	}

	public Date getOpenDate() {
		return OpenDate;
	}

	public float getX() {
		return parse(X);
	}

	public float getY() {
		return parse(Y);
	}

	private static float parse(String s) {
		// Float.parseFloat trims spaces and accepts NaN and Infinity, so " 113.2 " gives 113.2 and
		// "NaN" gives NaN, not 0.
		try {
			if (!Utils.isEmpty(s))
				return Float.parseFloat(s);
		} catch (NumberFormatException ex) {
		}
		return 0f;
	}
}
