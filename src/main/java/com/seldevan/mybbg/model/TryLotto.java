/*
 * MrefGson<String> subtype for one lotto attempt's reply: a lotto count, a points value, a random
 * number, a message and a nested Lotto object. The ints default to 0 and the object fields to null
 * until set, so readers must check lotto and the strings for null.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.model.gson.MrefGson;

public class TryLotto extends MrefGson<String>{

	private int lottoCount;
	
	private int points;
	
	/**
	 * Kept as a String, so the text is returned exactly as it was set, leading zeros included.
	 */
	private String randomNumber;
	
	private String message;
	
	private Lotto lotto;

	public int getLottoCount() {
		return lottoCount;
	}

	public void setLottoCount(int lottoCount) {
		this.lottoCount = lottoCount;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getRandomNumber() {
		return randomNumber;
	}

	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Lotto getLotto() {
		return lotto;
	}

	public void setLotto(Lotto lotto) {
		this.lotto = lotto;
	}
}
