/*
 * One row of MessageGson; its JSON key for the ID is ID in capitals, and the create date stays
 * text.
 */
package com.seldevan.mybbg.model;

public class Message {

	private int ID;
	private String Title;
	private String Message;
	private String CreateDate;

	public int getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public String getMessage() {
		return Message;
	}

	public String getCreateDate() {
		return CreateDate;
	}
}
