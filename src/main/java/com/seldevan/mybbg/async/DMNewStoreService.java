/*
 * Fetches the stores that getNewStoresOpening lists, with no parameters, as DStore items; the
 * result is null when nothing parses.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.DStore;
import com.seldevan.mybbg.model.gson.StoreGson;

import java.util.ArrayList;

/**
 * get dm new stores service
 * 
 **/
public class DMNewStoreService extends AsyncServiceBase<DStore, StoreGson> {

	private final static String _method = "getNewStoresOpening";
	
	public DMNewStoreService()
	{
		super(_method);
	}
	
	public ArrayList<DStore> getDMStores()
	{
		return getList(StoreGson.class);
	}
}
