/*
 * Fetches lists of NewDetails through the base class's getList, parsing replies as NewDMGson. One
 * overload sends no parameters, and the other narrows the request to one province.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.NewDetails;
import com.seldevan.mybbg.model.gson.NewDMGson;

import java.util.ArrayList;
import java.util.HashMap;

public class DMService extends AsyncServiceBase<NewDetails, NewDMGson>{
	
	private final static String _method = "getDMInProgress"; 

	public DMService() {
		super(_method);
	}

	/**
	 * 获取全部省份优惠活动列表
	 */
	public ArrayList<NewDetails> getDMInProgress() {
		return this.<ArrayList<NewDetails>> getList(NewDMGson.class);
	}

	/**
	 * 获取指定省份优惠活动列表
	 */
	public ArrayList<NewDetails> getDMInProgress(int provinceId) {
		// The province id goes as a decimal string, so 12 becomes "12", and locationType is always
		// sent as "1".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("locationId", provinceId+"");
		params.put("locationType", "1");
		return this.<ArrayList<NewDetails>> getList(NewDMGson.class,params);
	}
}
