/*
 * Fetches provinces from getDMProvinces with no parameters, reusing the province list format; the
 * result is null when nothing parses.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.model.gson.ProvinceListGson;

import java.util.ArrayList;

/**
 * get dm provices service
 * 
 **/
public class DMProviceService extends AsyncServiceBase<Province, ProvinceListGson> {

	public DMProviceService()
	{
		super("getDMProvinces");
	}
	
	public ArrayList<Province> getDMProvinces()
	{
		return getList(ProvinceListGson.class);
	}
}
