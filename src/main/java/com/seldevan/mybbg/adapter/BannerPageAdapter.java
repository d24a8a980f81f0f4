/*
 * Supplies banner pages to a ViewPager. Each page shows a Banner image in a LabeledImageView and
 * gets a flag drawable chosen by the banner's type. Images are fetched through the ImageFetcher
 * given to the constructor. A tap opens EventDetails with the Banner as an extra, but only while
 * the static flag G.banner is true. upDateEntries replaces the list whole.
 */
package com.seldevan.mybbg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.assist.ImageLoadingListener;
import com.seldevan.mybbg.model.Banner;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.ui.EventDetails;
import com.seldevan.mybbg.ui.widget.LabeledImageView;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class BannerPageAdapter extends PagerAdapter {
	public Activity pActivity = null;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<Banner> mEntries = new ArrayList<Banner>();
	private ImageFetcher mImageFetcher;
	/**
	 * Only the context and the fetcher are kept; nothing else from the arguments is stored.
	 */
	public BannerPageAdapter(Context c, ImageFetcher fetcher, ImageLoadingListener listenter) {
		mContext = c;
		mLayoutInflater =
		(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageFetcher = fetcher;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.bannerview, null);
        container.addView(view);
        final LabeledImageView iv = (LabeledImageView) view.findViewById(R.id.avatar_iv);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // The Banner is final so the click handler below starts EventDetails with this page's
        // entry.
        final Banner banner = mEntries.get(position);
        int type = banner.getType();
        // Only types 1, 5, 6 and 7 get an overlay, each with its own drawable and the same two
        // trailing arguments. Any other type, for example 3, leaves the image without a flag.
        switch (type) {
		case 1:
			iv.setOverlay(R.drawable.banner_flag1, false, 2);
			break;
		case 5:
			iv.setOverlay(R.drawable.banner_flag5, false, 2);
			break;
		case 6:
			iv.setOverlay(R.drawable.banner_flag6, false, 2);
			break;
		case 7:
			iv.setOverlay(R.drawable.banner_flag7, false, 2);
			break;
		default:
			break;
		}
        String imageUrl = banner.getBannerImageUrl();
        mImageFetcher.loadImage(imageUrl, iv);
        iv.setClickable(true);
        iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// G.banner is false while the intent is built and started, then set back to true.
				// If other code leaves it false, taps on banners are ignored.
				if(G.banner){
					G.banner = false;
					Intent intent = new Intent();
					// The Banner travels under the key "promo", so the intent's reader has to use
					// that same key.
					intent.putExtra("promo", banner);
					intent.setClass(mContext, EventDetails.class);
					mContext.startActivity(intent);
					G.banner = true;
				}			
			}
		});
        return view;
    }

	@Override
	public int getCount() {
		return mEntries.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	/**
	 * A null list is ignored. The default getItemPosition (POSITION_UNCHANGED) keeps pages that
	 * already exist, so only pages created later show the new entries.
	 */
	public void upDateEntries(ArrayList<Banner> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
}
