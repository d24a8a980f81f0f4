/*
 * Builds the side menu lazily on the first open and afterwards only toggles its visibility, so the
 * menu fragment is added once per helper.
 */
package com.seldevan.mybbg.ui.slideout;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.seldevan.mybbg.R;

/**
 * Lays the side menu (layout slideout: SideNavFragment beside a cover) over its activity's
 * screen. A tap on the cover closes it.
 */
public class SlideoutHelper {
	private final FragmentActivity mActivity;
	private View mSlideout;

	public SlideoutHelper(FragmentActivity activity) {
		mActivity = activity;
	}

	public void open() {
		if (mSlideout == null) {
			mSlideout = mActivity.getLayoutInflater().inflate(R.layout.slideout, null);
			// Added over the activity's existing content and filling the screen, so the cover
			// catches taps outside the menu.
			mActivity.addContentView(mSlideout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			mSlideout.findViewById(R.id.slidedout_cover).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
				}
			});
			mActivity.getSupportFragmentManager().beginTransaction()
					.add(R.id.slideout_placeholder, new SideNavFragment()).commit();
		}
		mSlideout.setVisibility(View.VISIBLE);
	}

	public void close() {
		// open must have run first; before that there is no view to hide.
		mSlideout.setVisibility(View.GONE);
	}
}
