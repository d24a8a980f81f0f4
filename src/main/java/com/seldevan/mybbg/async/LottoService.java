/*
 * Fetches the current lottery list with no request parameters, parsing the reply as LottoGson into
 * Lotto entries.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Lotto;
import com.seldevan.mybbg.model.gson.LottoGson;

import java.util.ArrayList;

public class LottoService extends
		AsyncServiceBase<Lotto, LottoGson> {

	private final static String _method = "getLotto";
	
	public LottoService() {
		super(_method);
	}
	
	public ArrayList<Lotto> getLotto(){
		return this.<ArrayList<Lotto>> getList(LottoGson.class);
	}
	
}
