/*
 * Read-only category with an ID, a name and the HasSub flag.
 */
package com.seldevan.mybbg.model;

public class Category {

	private int Id;
	private String Name;
	private boolean HasSub;

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public boolean getHasSub() {
		return HasSub;
	}
}
