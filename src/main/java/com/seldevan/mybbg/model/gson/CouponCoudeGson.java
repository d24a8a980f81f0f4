/*
 * Reply with one Code and a message besides MrefGson's status and list.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Code;

public class CouponCoudeGson extends MrefGson<Code> {

	private Code code;
	private String message;

	public Code getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
