/*
 * Stand-in for com.google.myjson.Gson, the repackaged Gson the app was built with:
 * it hands every call on to com.google.code.gson's Gson.
 */
package com.google.myjson;

import java.lang.reflect.Type;

public class Gson {
	private final com.google.gson.Gson gson;

	public Gson() {
		this(new com.google.gson.Gson());
	}

	Gson(com.google.gson.Gson gson) {
		this.gson = gson;
	}

	public <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public <T> T fromJson(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}
}
