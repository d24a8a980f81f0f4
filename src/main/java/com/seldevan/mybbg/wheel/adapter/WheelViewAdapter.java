/*
 * Supplies a wheel with its item count and with a view for each item index, reusing an earlier
 * view when one is given.
 */
package com.seldevan.mybbg.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives WheelView its items as views.
 */
public interface WheelViewAdapter {

	public int getItemsCount();

	/**
	 * Returns the view of the item at index; cachedView, if not null, is an earlier view to reuse.
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
}
