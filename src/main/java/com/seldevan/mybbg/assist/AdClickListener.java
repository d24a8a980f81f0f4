/*
 * Callback invoked with the Ad that the user clicked.
 */
package com.seldevan.mybbg.assist;

import com.seldevan.mybbg.model.Ad;

/**
 * Ad Click Listen
 * 
 **/
public interface AdClickListener {
	public void onAdItemClicked(Ad ad);
}
