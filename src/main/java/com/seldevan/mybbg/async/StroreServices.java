/*
 * Fetches the stores of one province under the getStoresByProvince name. The province id goes as
 * the region parameter, and the reply is parsed as StoreListGson.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.DMStore;
import com.seldevan.mybbg.model.gson.StoreListGson;

import java.util.ArrayList;
import java.util.HashMap;

public class StroreServices extends  AsyncServiceBase<DMStore,StoreListGson>{

	public StroreServices() {
		super("getStoresByProvince");
	}
	
	public ArrayList<DMStore> getStoreList(int proviceId){
		HashMap<String ,String> params = new HashMap<String,String>();
		params.put("region", proviceId+"");
		return this.<ArrayList<DMStore>> getList(StoreListGson.class,params);
		
	}

}
