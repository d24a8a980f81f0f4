/*
 * Reply with a Vip object besides MrefGson's status and list.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Vip;

public class VipGson extends MrefGson<Vip> {

	private Vip vip;

	public Vip getVip() {
		return vip;
	}
}
