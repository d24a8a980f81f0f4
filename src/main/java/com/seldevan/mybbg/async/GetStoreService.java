/*
 * Looks up DMStore entries for a region id, sent as the region parameter, and parses the reply as
 * StoreListGson. StoreService uses the same name and parameter, but it leaves the parameter out
 * when the id is 0.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.DMStore;
import com.seldevan.mybbg.model.gson.StoreListGson;

import java.util.ArrayList;
import java.util.HashMap;

public class GetStoreService extends AsyncServiceBase<DMStore, StoreListGson> {

	public GetStoreService() {
		super("getStores");
	}
	
	  public ArrayList<DMStore> getStores(int id) {
	    HashMap<String, String> params = new HashMap<String, String>();
	    params.put("region", String.valueOf(id));
	    return super.getList(StoreListGson.class,params);
	  }
}
