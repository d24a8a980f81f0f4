/*
 * Hosts two tabs, one for favorites and one for promotions, in the TabbedActivity layout. Both
 * tabs are registered under the same TAG and differ only by label string and container view id.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.TabbedActivity;

public class MyFavorite extends TabbedActivity {

	public static final String TAG =  MyFavorite.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setupTab(TAG, R.string.my_favorite, R.id.dmmytab1);
		setupTab(TAG, R.string.promos, R.id.dmmytab2);
	}
	@Override
	protected int contentViewId() {
		return R.layout.myfavorite;
	}

	@Override
	protected int titleId() {
		return R.string.my_favorite;
	}
}
