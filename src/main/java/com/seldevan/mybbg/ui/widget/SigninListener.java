/*
 * Callback receiving the outcome of a sign-in as a single string.
 */
package com.seldevan.mybbg.ui.widget;

public interface SigninListener {
	public void hasResult(String result);
}
