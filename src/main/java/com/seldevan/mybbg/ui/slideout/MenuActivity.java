/*
 * Base activity that owns one slideout helper, created on first use, and opens the side menu when
 * the menu key is pressed.
 */
package com.seldevan.mybbg.ui.slideout;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

/**
 * A screen with the side menu (SideNavFragment); the menu key opens it.
 */
public class MenuActivity extends FragmentActivity {
	private SlideoutHelper mSlideoutHelper;

	public SlideoutHelper getSlideoutHelper() {
		if (mSlideoutHelper == null) {
			mSlideoutHelper = new SlideoutHelper(this);
		}
		return mSlideoutHelper;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the menu key is taken here and consumed; all other keys fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			getSlideoutHelper().open();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
