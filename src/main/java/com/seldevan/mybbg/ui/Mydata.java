/*
 * Member profile screen with four tabs (profile, points check, membership rules and membership),
 * each set up with this class's tag and its own content view id.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.TabbedActivity;

public class Mydata extends TabbedActivity {
	public static final String TAG = Mydata.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setupTab(TAG, R.string.member_profile, R.id.dmmytab1);
		setupTab(TAG, R.string.check_points, R.id.dmmytab2);
        setupTab(TAG, R.string.membership_rules, R.id.dmmytab3);
		setupTab(TAG, R.string.membership, R.id.dmmytab4);
    }
    
	@Override
	protected int contentViewId() {
		return R.layout.mydata;
	}

	@Override
	protected int titleId() {
		return R.string.my_profile;
	}
}
