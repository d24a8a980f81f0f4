/*
 * Holds only status and result, which Gson fills through reflection; the reply classes of this
 * package extend it.
 */
package com.seldevan.mybbg.model.gson;

import java.util.ArrayList;

/**
 * Base of the parsed replies: the status and the result list. Subclasses add their own reply
 * fields, so no other field may be declared here (Gson rejects duplicate field names).
 */
public class MrefGson<E> implements GsonObject<E> {

	/**
	 * Stays 0, the success value, when the reply has no status key.
	 */
	private int status;

	private ArrayList<E> result;

	public MrefGson() {
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public ArrayList<E> getResultList() {
		return result;
	}
}
