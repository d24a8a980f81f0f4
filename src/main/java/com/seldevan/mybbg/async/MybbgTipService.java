/*
 * Fetches tips of one type. The type number goes as the "Type" parameter, which is capitalised
 * unlike the other services' keys, and the reply is parsed as TipGson.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Tip;
import com.seldevan.mybbg.model.gson.TipGson;

import java.util.ArrayList;
import java.util.HashMap;

public class MybbgTipService extends AsyncServiceBase <Tip,TipGson>{

	public MybbgTipService() {
		super("getTips");
	}
	
	public ArrayList<Tip> getTips(int type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put( "Type", Integer.toString( type ) );
		return this.<ArrayList<Tip>>getList(TipGson.class, params);
	}
}
