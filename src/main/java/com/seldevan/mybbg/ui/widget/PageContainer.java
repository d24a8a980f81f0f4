/*
 * Frame whose getViewPager casts its first child, so the layout must put the ViewPager first or
 * the cast throws.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around the ViewPager that its layout gives it as the first child.
 */
public class PageContainer extends FrameLayout {

	public PageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPager getViewPager() {
		return (ViewPager) getChildAt(0);
	}
}
