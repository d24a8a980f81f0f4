/*
 * Reply with an mref string and a message besides MrefGson's status and list.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.model.gson.MrefGson;

public class Sign extends MrefGson<String> {

	private String mref;
	private String message;

	public String getMref() {
		return mref;
	}

	public String getMessage() {
		return message;
	}
}
