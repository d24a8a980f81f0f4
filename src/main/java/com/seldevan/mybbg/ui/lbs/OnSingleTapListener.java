/*
 * Callback for a single tap, handed the MotionEvent that caused it.
 */
package com.seldevan.mybbg.ui.lbs;

import android.view.MotionEvent;

public interface OnSingleTapListener {

	public boolean onSingleTap(MotionEvent event);
}
