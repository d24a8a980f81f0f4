/*
 * Sends a user's contact and address details to the "updateUserInfo" remote method, stores the
 * reply's message in G.UserMessage and, on status 0, replaces Mrefs.MREF with the mref from the
 * reply.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Sign;

import java.util.HashMap;

public class UpdateUserInfoService extends AsyncServiceBase<String, Sign> {

	public UpdateUserInfoService() {
		super("updateUserInfo");
	}

	public String updateUserInfo(String MREF,String phone,String email,int provinceId,int cityId,int districtId,String address,String postCode){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", MREF);
		params.put("phone", phone);
		params.put("email", email);
		params.put("provinceId", provinceId + "");
		params.put("cityId", cityId + "");
		params.put("districtId", districtId + "");
		params.put("address", address);
		params.put("postcode", postCode);
		Sign signResult = getParsedObject(Sign.class, params);
		if(signResult!=null){
			// The message is stored for every parsed reply, success or failure, so callers can
			// read it after any non-null result.
			G.UserMessage=signResult.getMessage();
			if(signResult.getStatus()==0){
				// Only a successful reply overwrites the shared mref, so later requests use the
				// value the server just returned.
				Mrefs.MREF=signResult.getMref();		
				return signResult.getStatus()+"";
			}else{
				return signResult.getStatus()+"";
			}
		}
		// Null means no reply could be parsed, and G.UserMessage is then left unchanged.
		return null;
	}

    
}
