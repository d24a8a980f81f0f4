/*
 * City record that keeps its id and coordinates as text and converts them on each read. The
 * getters return 0 for empty text, and the setters store the decimal text of the number given.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.util.Utils;

import java.io.Serializable;

/**
 * 城市信息
 * 
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Id, Name, X, Y;

	/**
	 * Parses on every call. Empty text gives 0, and non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getId() {
		return Utils.isEmpty(Id) ? 0 : Integer.parseInt(Id);
	}

	public void setId(int id) {
		Id = Integer.toString(id);
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public float getX() {
		return Utils.isEmpty(X) ? 0.0f : Float.parseFloat(X);
	}

	public void setX(float x) {
		X = Float.toString(x);
	}

	public float getY() {
		return Utils.isEmpty(Y) ? 0.0f : Float.parseFloat(Y);
	}

	public void setY(float y) {
		Y = Float.toString(y);
	}

	/**
	 * True when either coordinate text is empty. Callers use it to tell a real 0 from a missing
	 * value, since getX and getY return 0 in both cases.
	 */
	public boolean locUnavailable() {
		return Utils.isEmpty(X) || Utils.isEmpty(Y);
	}

	@Override
	public String toString() {
		return Name;
	}
}
