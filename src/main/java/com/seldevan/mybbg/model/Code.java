/*
 * One row of CodeGson: ID, number text, an int status and the Event it belongs to.
 */
package com.seldevan.mybbg.model;

public class Code {

	private int Id;
	private String Number;
	private int Status;
	private Event Event;

	public int getId() {
		return Id;
	}

	public Event getEvent() {
		return Event;
	}

	public String getNumber() {
		return Number;
	}

	public int getStatus() {
		return Status;
	}
}
