/*
 * Base activity for tabbed screens, where the subclass supplies the layout and title ids. onCreate
 * inflates that layout, sets the title, makes the back button finish the activity and prepares the
 * TabHost. Subclasses add tabs through setupTab, which needs onCreate to have run first because it
 * uses mTabHost. The layout must contain views with ids title, title_btn4 (an MAImageButton) and
 * dmtabhost.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevan.mybbg.R;

public abstract class TabbedActivity extends FragmentActivity {
	private TabHost mTabHost;

	protected abstract int contentViewId();

	protected abstract int titleId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentViewId());
		((TextView) findViewById(R.id.title)).setText(titleId());
		MAImageButton backBtn = (MAImageButton) findViewById(R.id.title_btn4);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		setupTabHost();
		mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
	}

	private void setupTabHost() {
		mTabHost = (TabHost) findViewById(R.id.dmtabhost);
		// A TabHost used outside TabActivity needs setup() before addTab, so it can find its tab
		// widget and content frame.
		mTabHost.setup();
	}

	protected void setupTab(String tag, int titleId, int res) {
		// The content id is appended, so two tabs with the same tag but different content get
		// distinct tags.
		tag = tag + res;
		// Each indicator is a fresh tabs_bg inflation whose tabsText shows titleId;
		// setContent(res) treats res as the id of a view already inside the layout.
		View tabview = createTabView(mTabHost.getContext(), titleId);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag)
				.setIndicator(tabview).setContent(res);
		mTabHost.addTab(tabSpec);
	}


	private static View createTabView(final Context context, final int titleId) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(titleId);
		return view;
	}
}
