package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.TryLotto;

import java.util.HashMap;

public class TryLottoService extends AsyncServiceBase<String, TryLotto> {

	public TryLottoService() {
		super("tryLotto");
	}

	public TryLotto tryLotto(String mref) { 
		TryLotto messageTry = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("Items", "4");
		params.put("Rands", "3");
		TryLotto trylost = this.<TryLotto> getParsedObject(TryLotto.class,
				params);
		if (trylost != null) {
			messageTry = trylost;  
		} 

		return messageTry;
	}
}
