/*
 * Fetches a member's lottery records by mref and parses the reply as LottosGson into LottosRecord
 * entries. The name string is kept in a constant and passed to the base constructor.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.LottosRecord;
import com.seldevan.mybbg.model.gson.LottosGson;

import java.util.ArrayList;
import java.util.HashMap;

public class MyLottoService extends AsyncServiceBase<LottosRecord, LottosGson>{

	private final static String _method = "getMyLottoRecord";
	
	
	public MyLottoService() {
		super(_method);
	}
	public  ArrayList<LottosRecord> getMyLottoRecord(String mref) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		return this.<ArrayList<LottosRecord>> getList(LottosGson.class,params);
	} 
}
