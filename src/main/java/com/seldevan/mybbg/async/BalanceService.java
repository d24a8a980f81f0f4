/*
 * Fetches a card balance from getUserBalance, sending mref, card number and card type as text. Any
 * parsed reply also sets G.Points, whatever its status, and is returned.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.G;

import java.util.HashMap;

public class BalanceService extends AsyncServiceBase<String, Balance> {

	public BalanceService() {
		super("getUserBalance");
	}
	
	public Balance getUserBalance(String userid, String cardnumber, int cardType) {
		HashMap params = new HashMap();
		params.put("mref", userid);
		params.put("cardnumber", cardnumber);
		params.put("cardtype", cardType + "");

		Balance b = getParsedObject(Balance.class, params);
		if (b != null)
			G.Points = b.getBalance();
		return b;
	}
}
