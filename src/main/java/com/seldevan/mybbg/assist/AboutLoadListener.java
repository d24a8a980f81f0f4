/*
 * Callback that receives the list of About items once loaded.
 */
package com.seldevan.mybbg.assist;

import com.seldevan.mybbg.model.About;

import java.util.ArrayList;

public interface AboutLoadListener {
	public void onAboutLoaded(ArrayList<About> about);
}
