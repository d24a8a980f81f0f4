/*
 * Coupon screen built on TabbedActivity with a single tab. That tab reuses the favorites label
 * string and the first tab container id under the coupons title.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.TabbedActivity;

public class MyTicket extends TabbedActivity{
	public static final String TAG =  MyTicket.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTab(TAG, R.string.my_favorite, R.id.dmmytab1);
	}
	@Override
	protected int contentViewId() {
		return R.layout.myticket;
	}
	@Override
	protected int titleId() {
		return R.string.my_coupons;
	}

}
