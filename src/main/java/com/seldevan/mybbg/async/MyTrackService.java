/*
 * Fetches a member's check-in history by mref, parses the reply as MyTrackGson into Checkin
 * entries, and hands the list back unchanged.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Checkin;
import com.seldevan.mybbg.model.gson.MyTrackGson;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTrackService extends AsyncServiceBase<Checkin, MyTrackGson> {


	public MyTrackService() {
		super("getCheckinHistory");
	}

	public ArrayList<Checkin> getCheckinHistory(String mref) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		ArrayList<Checkin> list = this.<ArrayList<Checkin>>getList(MyTrackGson.class, params);
		return list;
	}
}
