/*
 * Reply holding a balance number and a message besides MrefGson's status and string list.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.model.gson.MrefGson;

public class Balance extends MrefGson<String> {

	private int balance;
	private String message;

	public int getBalance() {
		return balance;
	}

	public String getMessage() {
		return message;
	}
}
