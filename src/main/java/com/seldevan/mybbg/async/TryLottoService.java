/*
 * Makes one lottery attempt for a member with Items fixed at 4 and Rands at 3. It returns the
 * parsed TryLotto as it is, without checking its status.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.TryLotto;

import java.util.HashMap;

public class TryLottoService extends AsyncServiceBase<String, TryLotto> {

	public TryLottoService() {
		super("tryLotto");
	}

	public TryLotto tryLotto(String mref) { 
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("Items", "4");
		params.put("Rands", "3");
		return this.<TryLotto> getParsedObject(TryLotto.class,
				params);
	}
}
