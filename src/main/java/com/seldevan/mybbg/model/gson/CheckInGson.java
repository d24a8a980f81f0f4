/*
 * Reply with a message string besides MrefGson's status and string list.
 */
package com.seldevan.mybbg.model.gson;

public class CheckInGson extends MrefGson<String> {

	private String message;

	public String getMessage() {
		return message;
	}
}
