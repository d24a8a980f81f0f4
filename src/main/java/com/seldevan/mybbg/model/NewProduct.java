/*
 * Row of NewGoodsGson: an Activity that also carries one Good.
 */
package com.seldevan.mybbg.model;

public class NewProduct extends Activity {

	private static final long serialVersionUID = 1L;

	private Good Good;

	public Good getGood() {
		return Good;
	}
}
