/*
 * Shows a DM flyer as swipeable pages. onCreate takes the flyer from the starting intent, and a
 * state pager adapter builds one image fragment per page from the flyer's image list. The adapter
 * also tells the custom pager which fragment is current.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.gallery.GalleryViewPager;
import com.seldevan.mybbg.model.DMImage;
import com.seldevan.mybbg.model.NewDetails;
import com.seldevan.mybbg.ui.widget.BackActivity;

import java.util.ArrayList;

/**
 * The pages of the DM flyer passed under "details", one zoomable image a page.
 */
public class DMDeilList extends BackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry a NewDetails under "details". The adapter reads this list on every
		// call, so its size is the page count.
		NewDetails details = (NewDetails) getIntent().getSerializableExtra("details");
		final ArrayList<DMImage> images = details.getDMImages();
		final GalleryViewPager pager = (GalleryViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Fragment getItem(int position) {
				// Each page gets only its image URL, and the fragment loads the image itself.
				return DMDetailFragment.newInstance(images.get(position).getImageUrl());
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				super.setPrimaryItem(container, position, object);
				// GalleryViewPager asks the current page's image whether a swipe may turn the page.
				pager.mCurrent = (DMDetailFragment) object;
			}
		});
	}

	@Override
	protected int titleId() {
		return R.string.dm_image_title;
	}

	@Override
	protected int contentViewId() {
		return R.layout.dmdeillist;
	}
}
