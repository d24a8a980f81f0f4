/*
 * MrefGson<String> subtype holding a lotto count and a message. The count defaults to 0 and the
 * message to null until set.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.model.gson.MrefGson;

public class Rule extends MrefGson<String>{

	private int lottoCount;
	
	private String message;

	public int getLottoCount() {
		return lottoCount;
	}

	public void setLottoCount(int lottoCount) {
		this.lottoCount = lottoCount;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
