/*
 * Fetches the ad list from the getAds method with no parameters, returning null when nothing can
 * be parsed.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Ad;
import com.seldevan.mybbg.model.gson.AdListGson;

import java.util.ArrayList;

public class AdService extends AsyncServiceBase<Ad, AdListGson> {

	private final static String _method = "getAds";
	
	public AdService()
	{
		super(_method);
	}
	
	public ArrayList<Ad> getAdList()
	{
		return getList(AdListGson.class);
	}
}
