/*
 * Submits a card number and new password to the "updatePassword" remote method and returns the
 * reply's status as a string.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Sign;

import java.util.HashMap;

public class UpdatePassWordService extends AsyncServiceBase<String, Sign> {

	public UpdatePassWordService() {
		super("updatePassword");
	}

	public String updatePassword(String username,String password){
		HashMap<String, String> params = new HashMap<String, String>();
		// The username argument is sent under the key "cardnumber".
		params.put("cardnumber", username);
		params.put("password", password);
		Sign signResult = getParsedObject(Sign.class, params);
		// Any status is returned here, not just 0, and null means no reply could be parsed.
		return (signResult!=null)?signResult.getStatus()+"":null;
	}

    
}
