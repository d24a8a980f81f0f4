/*
 * Fetches the banner list from getBanners2 with no parameters; the result is null when nothing can
 * be parsed.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Banner;
import com.seldevan.mybbg.model.gson.BannerListGson;

import java.util.ArrayList;

public class BannerService extends AsyncServiceBase<Banner, BannerListGson> {

	private final static String _method = "getBanners2";
	
	public BannerService()
	{
		super(_method);
	}
	
	public ArrayList<Banner> getBanners()
	{
		return getList(BannerListGson.class);
	}
}
