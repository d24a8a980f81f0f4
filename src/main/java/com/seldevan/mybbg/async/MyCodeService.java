/*
 * Fetches the codes held by a member, sending the mref and an empty type parameter, and parses the
 * reply as CodeGson into Code entries.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Code;
import com.seldevan.mybbg.model.gson.CodeGson;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCodeService extends AsyncServiceBase<Code, CodeGson>{
	


	public MyCodeService() {
		super("getMyCodes");
	}

	public ArrayList<Code> getMyCodes(String mref) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("type", "");
		return this.<ArrayList<Code>> getList(CodeGson.class, params);
	}

}
