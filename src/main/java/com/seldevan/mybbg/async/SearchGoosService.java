/*
 * Searches goods by keyword on behalf of a member, sending both mref and keyword, and parses the
 * reply as GoodGson into Good entries.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Good;
import com.seldevan.mybbg.model.gson.GoodGson;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchGoosService extends
AsyncServiceBase<Good, GoodGson> {

	public SearchGoosService() {
		super("searchGoodsByKeyword");
	}

	public ArrayList<Good> searchGoodsByKeyword(String mref,String keyword) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("keyword", keyword);
		return this.<ArrayList<Good>> getList(
				GoodGson.class, params);
	}


}
