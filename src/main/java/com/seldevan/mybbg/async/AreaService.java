/*
 * Fetches all provinces from getProvinces with no parameters; the result is null when nothing can
 * be parsed.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.model.gson.ProvinceListGson;

import java.util.ArrayList;

public class AreaService extends AsyncServiceBase<Province, ProvinceListGson> {

	public AreaService()
	{
		super("getProvinces");
	}
	
	public ArrayList<Province> getProvinces()
	{
		return getList(ProvinceListGson.class);
	}
	
}
