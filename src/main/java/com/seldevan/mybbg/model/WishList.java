/*
 * Wish-list entry pairing an int id with a Good and a creation date. The date is held as a String
 * exactly as set, with no parsing.
 */
package com.seldevan.mybbg.model;

public class WishList {

	private int Id;
	
	private Good Good;
	
	private String CreateDate;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public Good getGood() {
		return Good;
	}

	public void setGood(Good good) {
		Good = good;
	}

	
	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	
}
