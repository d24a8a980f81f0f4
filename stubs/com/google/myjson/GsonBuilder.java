/*
 * Stand-in for com.google.myjson.GsonBuilder, the repackaged Gson the app was built with:
 * it hands on to com.google.code.gson's GsonBuilder.
 */
package com.google.myjson;

public class GsonBuilder {
	private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

	public GsonBuilder setDateFormat(String pattern) {
		builder.setDateFormat(pattern);
		return this;
	}

	public Gson create() {
		return new Gson(builder.create());
	}
}
