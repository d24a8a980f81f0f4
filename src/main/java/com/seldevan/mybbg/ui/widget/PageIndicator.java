/*
 * Contract for a view that follows a ViewPager: it receives page-change callbacks itself, is bound
 * with setViewPager (optionally at a start page), and can take an extra listener.
 */
package com.seldevan.mybbg.ui.widget;

import android.support.v4.view.ViewPager;

public abstract interface PageIndicator extends ViewPager.OnPageChangeListener
{
  public abstract void setViewPager(ViewPager viewPager);

  public abstract void setViewPager(ViewPager viewPager, int initialPosition);

  public abstract void notifyDataSetChanged();

  public abstract void setCurrentItem(int item);

  public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
