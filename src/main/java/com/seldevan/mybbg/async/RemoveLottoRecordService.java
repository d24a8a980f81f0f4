/*
 * Deletes one lottery record of a member and reports the outcome as a string. The result is "0"
 * when the parsed reply has status 0 and null otherwise, because only that status is ever
 * converted.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.gson.MyLottoGson;

import java.util.HashMap;

public class RemoveLottoRecordService extends AsyncServiceBase<String, MyLottoGson> {

	public RemoveLottoRecordService() {
		super("removeLottoRecord");
	}

	public String RemoveLottoRecord(String mref,int id) {
		String result =null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("id", id+"");

		MyLottoGson gson = this.<MyLottoGson> getParsedObject(MyLottoGson.class,
				params);

		if ((gson != null) && (gson.getStatus() == 0)) {
			result = String.valueOf(gson.getStatus());
		}

		return result;
	}


}
