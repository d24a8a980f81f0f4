/*
 * Fetches one province's cities from getCities, sending provinceId as text; each province id gets
 * its own cache key, and nothing parsed means null.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.gson.CityListGson;

import java.util.ArrayList;
import java.util.HashMap;

public class CityService extends AsyncServiceBase<City, CityListGson> {

	public CityService()
	{
		super("getCities");
	}
	
	public ArrayList<City> getCities(int provinceId)
	{
		HashMap params = new HashMap();
		params.put("provinceId", provinceId + "");
		return getList(CityListGson.class,params);
	}
}
