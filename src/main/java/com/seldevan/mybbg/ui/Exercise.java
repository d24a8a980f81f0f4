/*
 * Keeps a radio group of tabs and a pager in step: checking a tab moves the pager, and selecting a
 * page checks its tab. The tab count is the page count, so the tab order must match the order of
 * pages in getItem.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldevan.mybbg.R;

/**
 * Promotions tab: DM flyers, promotions, coupons, new goods and new stores. Support-v4 r7 has no
 * child fragment manager, so the five lists are pages of a ViewPager whose fragments live in the
 * activity's fragment manager; the tab buttons turn the pages.
 */
public class Exercise extends Fragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	public static final String TAG = Exercise.class.getSimpleName();
	private RadioGroup mTabs;
	private ViewPager mPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.exercise_dm, container, false);
		mTabs = (RadioGroup) v.findViewById(R.id.tabsLayout);
		mTabs.setOnCheckedChangeListener(this);
		mPager = (ViewPager) v.findViewById(R.id.tab_content);
		mPager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// Counting the tabs ties the number of pages to the layout. Any position past 3
				// gets the new-stores list.
				return mTabs.getChildCount();
			}

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new DMDetail();
				case 1:
					return new LatestEvents();
				case 2:
					return new Coupons();
				case 3:
					return new DMNewGoods();
				default:
					return new DMNewStore();
				}
			}
		});
		mPager.setOnPageChangeListener(this);
		// Checks the first tab at start. That fires onCheckedChanged, which sets the pager to page
		// 0, where it already is.
		onPageSelected(0);
		return v;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Turns the checked button's id into its index among the tab children, which is also the
		// page index.
		mPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
	}

	/**
	 * Checking the tab calls onCheckedChanged again, which asks for the page that is already
	 * current, so the two listeners do not loop.
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton) mTabs.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
