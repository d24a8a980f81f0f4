/*
 * Holds a base URL for subclasses and one Gson that reads dates in the pattern yyyy-MM-dd
 * HH:mm:ss.
 */
package com.seldevan.mybbg.async;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Service Base
 * 
 */
public class ServiceBase {
	protected String RESTURL;
	protected Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public ServiceBase(String restUrl)
	{
		RESTURL = restUrl;
	}
}
