/*
 * Fetches the provinces that have stores, with no request parameters, parsing the reply as
 * ProvinceListGson into Province entries.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.model.gson.ProvinceListGson;

import java.util.ArrayList;

public class StoreProviceService extends
		AsyncServiceBase<Province, ProvinceListGson> {

	public StoreProviceService() {
		super("getStoreProvinces");
	}
	
	public ArrayList<Province> getStoreProvinces() {
		return this.<ArrayList<Province>>getList(ProvinceListGson.class);

	}
}
