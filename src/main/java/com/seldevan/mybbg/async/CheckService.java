/*
 * Submits a check-in through checkIn, sending mref, store id, message, rate and fixed X and Y
 * values. Returns the server's message on status 0, otherwise null.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.gson.CheckInGson;

import java.util.HashMap;

public class CheckService extends AsyncServiceBase<String, CheckInGson> {
	public CheckService(){
		super("checkIn");
	}
	public String checkIn(String mref, int id,String message,int score){
		HashMap params = new HashMap();
		params.put("mref", mref);
		params.put("storeId", id + "");
		params.put("message", message);
		params.put("rate", score + "");
		params.put("X", "112.941305");
		params.put("Y", "27.844806");
		
		CheckInGson c=getParsedObject(CheckInGson.class, params);
		
		return c != null && c.getStatus() == 0 ? c.getMessage() : null;
	}
}
