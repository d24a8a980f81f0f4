/*
 * Requests a coupon code for a member and an activity, and returns it only when the parsed reply
 * has status 0.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Code;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.gson.CouponCoudeGson;

import java.util.HashMap;

public class GetCouponCodeService extends AsyncServiceBase<Code, CouponCoudeGson> {

	public GetCouponCodeService() {
		super("getCouponCode");
	}
	
	public Code getCouponCode(String mref,int activityId) { 
		Code codeList = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("activityId",activityId+"");
		CouponCoudeGson result = this.<CouponCoudeGson>getParsedObject(CouponCoudeGson.class, params);
		if ((result != null) && (result.getStatus()==0)) {
			codeList = result.getCode();
		} else {
			// On failure the returned code stays null and G.DMMessage holds a reason for the
			// caller: a fixed text when no reply was parsed, otherwise the server's own message.
			G.DMMessage = result==null?"目前无法下载":result.getMessage();
		}

		return codeList;
	}
}
