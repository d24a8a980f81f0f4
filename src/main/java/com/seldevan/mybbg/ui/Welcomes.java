/*
 * Guide screen that can be left only through the button on its last page, which returns a result
 * to the caller and finishes.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.seldevan.mybbg.R;

/**
 * The guide shown on the first launch of a version. It finishes with result code -2, which
 * MainActivity takes as "go on to MainUI".
 */
public class Welcomes extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcomes);

		findViewById(R.id.welcomeLastPage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(-2);
				finish();
			}
		});
	}

	// 屏蔽返回键
	@Override
	public void onBackPressed() {
	}
}
