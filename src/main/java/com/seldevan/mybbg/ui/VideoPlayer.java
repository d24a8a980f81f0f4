/*
 * Shows a horizontal pager of video banners with a circle page indicator and a title label, plus a
 * three-tab host below. onCreate builds the views and registers this activity with the adapter
 * through setDataSetChange; onStart then starts a VideoListAsyncTask that fills the adapter. The
 * title label shows the name of item 0 when onDataSetChanged is called, and the name of the
 * selected page after each swipe. When getItem returns null, the label keeps its previous text.
 */
package com.seldevan.mybbg.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.VideoBannerAdapter;
import com.seldevan.mybbg.model.Video;
import com.seldevan.mybbg.task.VideoListAsyncTask;
import com.seldevan.mybbg.ui.widget.CirclePageIndicator;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.ui.widget.PageContainer;

public class VideoPlayer extends FragmentActivity implements VideoBannerAdapter.DataSetChange {
	private VideoBannerAdapter pageAdapter;

	private TextView mVideoTitle;

	private TabHost mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_activity);
		// This top-bar button is hidden by default in the layout and is made visible only on this
		// screen, where it closes the activity.
		MAImageButton finish = (MAImageButton) findViewById(R.id.title_btn4);
		finish.setVisibility(View.VISIBLE);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.video_list_title);
		PageContainer mContainer = ((PageContainer) findViewById(R.id.pager_container));
		mVideoTitle = (TextView) findViewById(R.id.video_title);
		ViewPager pager = mContainer.getViewPager();
		pageAdapter = new VideoBannerAdapter(this);
		// The adapter gets the activity through the pActivity field as well as through its
		// constructor, and both are set before the pager takes the adapter.
		pageAdapter.pActivity = this;
		pager.setAdapter(pageAdapter);
		pageAdapter.setDataSetChange(this);
		// The limit is read once, before onStart loads the list, so items added to the adapter
		// later do not change it.
		pager.setOffscreenPageLimit(pageAdapter.getCount());
		// A 15 px gap combined with clipChildren(false) lets the neighbouring banners draw outside
		// the pager's bounds, so they show on either side of the current one.
		pager.setPageMargin(15);
		pager.setClipChildren(false);

		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.image_count);
		mIndicator.setViewPager(pager);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Video video = pageAdapter.getItem(position);
				if (video != null) {
					mVideoTitle.setText(video.getName());
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// setupTabHost must run first: it assigns mTabHost and calls setup(), which a TabHost
		// found by id needs before addTab or getTabWidget work.
		setupTabHost();
		mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
		// Each label is also the tab's tag, and each tab's content is a view id that already
		// exists in this layout.
		String[] labels = new String[] { "关注步步高", "最新促销", "品牌推荐" };
		setupTab(labels[0], R.id.dmmytab1);
		setupTab(labels[1], R.id.dmmytab2);
		setupTab(labels[2], R.id.dmmytab3);
	}

	@Override
	public void onDataSetChanged() {
		Video video = pageAdapter.getItem(0);
		if (video != null) {
			mVideoTitle.setText(video.getName());
		}
	}
	private void setupTabHost() {
		mTabHost = (TabHost) findViewById(R.id.dmtabhost);
		mTabHost.setup();
	}

	private void setupTab(String tag, int res) {
		View tabview = createTabView(mTabHost.getContext(), tag);
		TabHost.TabSpec spec = mTabHost.newTabSpec(tag).setIndicator(tabview)
				.setContent(res);
		mTabHost.addTab(spec);
	}

	private static View createTabView(Context context, String text) {
		// The view is inflated with no parent, so the layout params on the root of tabs_bg are not
		// applied; the tab widget sizes it instead.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	/**
	 * The tabs' <fragment> tags are support fragments, which FragmentActivity makes only through
	 * this three-argument form; the framework's own form would take them for its fragments.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return onCreateView(name, context, attrs);
	}

	@Override
	protected void onStart() {
		super.onStart();
		VideoListAsyncTask task = new VideoListAsyncTask(pageAdapter);
		task.execute();
	}
}
