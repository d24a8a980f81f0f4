/*
 * Callback that receives the list of ads once they are loaded.
 */
package com.seldevan.mybbg.assist;

import com.seldevan.mybbg.model.Ad;

import java.util.ArrayList;

public interface AdLoadListener {
	public void onAdLoaded(ArrayList<Ad> ads);
}
