/*
 * Base screen with a title bar whose back button closes the activity; subclasses supply the layout
 * and title ids.
 */
package com.seldevan.mybbg.ui.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mybbg.R;

public abstract class BackActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the lookups below; the layout has to contain the title TextView and an
		// MAImageButton with id title_btn4.
		setContentView(contentViewId());
		((TextView) findViewById(R.id.title)).setText(titleId());
		MAImageButton btnBack = (MAImageButton) findViewById(R.id.title_btn4);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackActivity.this.finish();
			}
		});
	}

	/**
	 * String resource id for the title text.
	 */
	protected abstract int titleId();

	protected abstract int contentViewId();
}
