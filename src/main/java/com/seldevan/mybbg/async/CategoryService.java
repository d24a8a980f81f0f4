/*
 * Fetches the promoted activity goods for one mref from getActivityGoods; the mref is part of the
 * cache key, and the list is null when nothing parses.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.ActivityGoods;
import com.seldevan.mybbg.model.gson.ActivityGson;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryService extends AsyncServiceBase<ActivityGoods, ActivityGson> {

	private final static String _method = "getActivityGoods";
	
	public CategoryService()
	{
		super(_method);
	}
	
	public ArrayList<ActivityGoods> getPromoted(final String mref){
		HashMap params = new HashMap();
		params.put("mref", mref);		
		return getList(ActivityGson.class, params);
		}
	
}
