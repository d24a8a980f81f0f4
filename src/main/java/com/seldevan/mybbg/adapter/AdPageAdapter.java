/*
 * Builds clickable ad pages for a ViewPager. Each page inflates ad_item, loads the Ad's image URL
 * into avatar_iv through the supplied ImageFetcher, and on click passes that Ad to the
 * AdClickListener. Clicks are forwarded only while the static flag G.ad is true, so ad navigation
 * can be switched off elsewhere without touching the adapter. Entries start empty and are swapped
 * whole by upDateEntries.
 */
package com.seldevan.mybbg.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.assist.AdClickListener;
import com.seldevan.mybbg.model.Ad;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class AdPageAdapter extends PagerAdapter {
	public Activity pActivity = null;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<Ad> mEntries = new ArrayList<Ad>();
	private ImageFetcher _fetcher;
	private AdClickListener _listener = null;
	public AdPageAdapter(Context c, ImageFetcher fetcher, AdClickListener listenter) {
		mContext = c;
		mLayoutInflater =
		(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_listener = listenter;
		_fetcher = fetcher;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.ad_item, null);
        container.addView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.avatar_iv);
        // The Ad is captured as final so the click handler reports the entry this page was built
        // for, even if the list is replaced later.
        final Ad ad = mEntries.get(position);
        String imageUrl = ad.getImageUrl();
        _fetcher.loadImage(imageUrl, iv);
        iv.setClickable(true);
        iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both conditions must hold: with a null listener from the constructor, or with
				// G.ad false, a tap does nothing.
				if(_listener != null && G.ad){
					_listener.onAdItemClicked(ad);
				}				
			}
		});
        return view;
    }
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
	 */
	public Ad getItem(int position){
		return mEntries.get(position);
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
	 * null keeps the old list. There is no getItemPosition override, so the default
	 * POSITION_UNCHANGED leaves pages that already exist showing their old Ad after this call.
	 */
	public void upDateEntries(ArrayList<Ad> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
}
