package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Rule;

import java.util.HashMap;

public class GetLottoRuleService extends AsyncServiceBase<String, Rule> {

	public GetLottoRuleService() {
		super("getLottoRule");
	}

	public Rule getLottoRule(String mref) { 
		Rule remessage = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		Rule ru = this.<Rule>getParsedObject(Rule.class, params);
		if ((ru != null) && (ru.getStatus() == 0)) {
			remessage = ru;
		} 
		
		return remessage;
	}
}
