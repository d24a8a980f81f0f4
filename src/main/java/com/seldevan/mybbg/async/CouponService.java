/*
 * Fetches coupon events for one mref from getCouponEvents, returning the parsed list, or null when
 * no reply parses.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Event;
import com.seldevan.mybbg.model.gson.CouponListGson;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponService extends AsyncServiceBase<Event, CouponListGson> {
	private final static String _method = "getCouponEvents";
	public CouponService()
	{
	super(_method);
	}
	public ArrayList<Event> getCouponList(final String ref){
		HashMap params = new HashMap();
		params.put("mref", ref);
		return getList(CouponListGson.class, params);
		}
}
