/*
 * Fetches DMStore entries under the getStores name, optionally narrowed to one region.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.DMStore;
import com.seldevan.mybbg.model.gson.StoreListGson;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreService extends AsyncServiceBase<DMStore, StoreListGson>{

	public StoreService() {
		super("getStores");
	}

	/**
	 * 获取实体店列表
	 */
	public ArrayList<DMStore> getStoreList(int cityId) {
		// A cityId of 0 leaves params null, so no region is sent. Any other id, for example 5,
		// goes as region "5".
		HashMap<String, String> params = null;
		if(cityId != 0)
		{
			params = new HashMap<String, String>();
			params.put("region", cityId + "");
		}
		return this.<ArrayList<DMStore>>getList(StoreListGson.class, params);
	}
}
