/*
 * Fetches the About list from the getAbout method through AsyncServiceBase, sending no parameters;
 * the result is null when no reply parses.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.About;
import com.seldevan.mybbg.model.gson.AboutListGson;

import java.util.ArrayList;

public class AboutService extends AsyncServiceBase<About, AboutListGson> {

	private final static String _method = "getAbout";
	
	public AboutService()
	{
		super(_method);
	}
	
	public ArrayList<About> getAbout()
	{
		return getList(AboutListGson.class);
	}
}
