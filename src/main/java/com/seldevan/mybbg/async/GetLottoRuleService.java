/*
 * Fetches the lottery rule for a member. The parsed Rule object is itself the result, returned
 * only when its status is 0 and otherwise replaced by null.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Rule;

import java.util.HashMap;

public class GetLottoRuleService extends AsyncServiceBase<String, Rule> {

	public GetLottoRuleService() {
		super("getLottoRule");
	}

	public Rule getLottoRule(String mref) { 
		Rule rule = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		Rule reply = this.<Rule>getParsedObject(Rule.class, params);
		if ((reply != null) && (reply.getStatus() == 0)) {
			rule = reply;
		} 
		
		return rule;
	}
}
