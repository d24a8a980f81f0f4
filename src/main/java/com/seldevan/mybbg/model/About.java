/*
 * Name and info text of one row of AboutListGson, read-only with no setters.
 */
package com.seldevan.mybbg.model;

public class About {

	private String Name;
	private String Info;

	public String getName() {
		return Name;
	}

	public String getInfo() {
		return Info;
	}
}
