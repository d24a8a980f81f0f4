/*
 * Requests the districts of one city, sending the city id as the cityId parameter and parsing the
 * reply as DistrictGson into a list of District.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.District;
import com.seldevan.mybbg.model.gson.DistrictGson;

import java.util.ArrayList;
import java.util.HashMap;

public class DistrictService extends AsyncServiceBase<District, DistrictGson> {

	public DistrictService() {
		super("getDistricts");
	}

	public ArrayList<District> getDistricts(int cityId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId+"");
		return this.<ArrayList<District>>getList(DistrictGson.class, params);
	}
}
