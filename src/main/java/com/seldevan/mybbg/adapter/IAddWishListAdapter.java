/*
 * Declares one callback, addWishListResult, through which an implementer receives a result string.
 */
package com.seldevan.mybbg.adapter;

public interface IAddWishListAdapter {
	public void addWishListResult(String result);

}
