/*
 * Adds no behavior to ProvinceAdapter; it only passes the context to its constructor.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;

/**
 * The province rows of the address spinners.
 */
public class ProvinceSpinnerAdapter extends ProvinceAdapter {

	public ProvinceSpinnerAdapter(Context context) {
		super(context);
	}
}
