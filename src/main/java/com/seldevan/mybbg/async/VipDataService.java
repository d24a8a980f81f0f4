/*
 * Loads the member profile for an mref from the "getUserInfo" remote method; on status 0 it caches
 * the profile in G.VIP and saves its card number to preferences.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.model.gson.VipGson;
import com.seldevan.mybbg.util.Utils;

import java.util.HashMap;

public class VipDataService extends AsyncServiceBase<Vip, VipGson> {

	public VipDataService() {
		super("getUserInfo");
	}

	public Vip getUserInfo(String mref){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		VipGson vipGson = getParsedObject(VipGson.class, params);
		if(vipGson != null && vipGson.getStatus() == 0){
			G.VIP = vipGson.getVip();
			// The card number is read from the profile just cached, so G.VIP must be set first.
			Utils.SetDataToPreferences(G.userCardNumKey, G.VIP.getCardNum());
			return vipGson.getVip();
		}
		return null;
	}

    
}
