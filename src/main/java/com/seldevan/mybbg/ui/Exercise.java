package com.seldevan.mybbg.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.seldevan.mybbg.R;

/**
 * Promotions tab: DM flyers, promotions, coupons, new goods and new stores. Support-v4 r7 has no
 * child fragment manager, so the five lists are pages of a ViewPager whose fragments live in the
 * activity's fragment manager; the tabs turn the pages.
 */
public class Exercise extends Fragment implements TabHost.TabContentFactory, TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {

	public static final String TAG = Exercise.class.getSimpleName();
	private static final int[] TITLES = { R.string.dm, R.string.promos, R.string.coupons, R.string.recommended,
			R.string.new_stores };
	private TabHost mTabHost;
	private ViewPager mPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.exercise_dm, container, false);
		mTabHost = (TabHost) v.findViewById(R.id.dmtabhost);
		mTabHost.setup();
		for (int title : TITLES) {
			String text = getString(title);
			mTabHost.addTab(mTabHost.newTabSpec(text).setIndicator(text).setContent(this));
		}
		mTabHost.setOnTabChangedListener(this);
		mPager = (ViewPager) v.findViewById(R.id.pager);
		mPager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return TITLES.length;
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
		return v;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(getActivity());
	}

	@Override
	public void onTabChanged(String tabId) {
		mPager.setCurrentItem(mTabHost.getCurrentTab());
	}

	@Override
	public void onPageSelected(int position) {
		mTabHost.setCurrentTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
