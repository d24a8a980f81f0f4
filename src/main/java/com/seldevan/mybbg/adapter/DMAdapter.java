/*
 * Pages NewDetails entries in a ViewPager. Each page shows the date range, name and offer, adds a
 * brand badge chosen by format, and loads the image through the ImageFetcher. Tapping the image
 * opens DMDeilList with the entry in a Bundle. Because getItemPosition answers POSITION_NONE,
 * every upDateEntries rebuilds all live pages.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.NewDetails;
import com.seldevan.mybbg.ui.DMDeilList;
import com.seldevan.mybbg.ui.widget.LabeledImageView;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class DMAdapter extends PagerAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<NewDetails> mEntries = new ArrayList<NewDetails>();
	private ImageFetcher mImageFetcher;
	public DMAdapter(Context context, ImageFetcher fetcher) {
		
		mContext = context;
		mLayoutInflater =
		(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageFetcher = fetcher;
	}
	@Override
	public int getCount() {
		try {
			return mEntries.size();
		} catch (Exception e) {
			return 0;
		} 
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.dmhulist, null);
        container.addView(view);
        final LabeledImageView iv = (LabeledImageView) view.findViewById(R.id.image);
        // The entry is final so the click handler sends this page's details, not whatever sits at
        // the position later.
        final NewDetails dm = mEntries.get(position);
        TextView dateText = (TextView) view.findViewById(R.id.dateText); 
        
        // The displayed period is built from both dates together by Utils.dateRangeString.
        String date = Utils.dateRangeString(dm.getStartDate(), dm.getEndDate());
        dateText.setText(date);
        TextView titleText = (TextView) view.findViewById(R.id.titleText); 
        titleText.setText(dm.getName());
        TextView detailText = (TextView) view.findViewById(R.id.detailText);
        detailText.setText(dm.getOffer());
        // Format 1 gets hbrand and format 3 gets sbrand. The two checks exclude each other, so at
        // most one badge is set, and other values, for example 2, get none.
        if(dm.getFormat() == 1){
        	iv.setOverlay(R.drawable.hbrand,false,1);
        }
        if(dm.getFormat() == 3){
        	iv.setOverlay(R.drawable.sbrand,false,1);
        }     
        mImageFetcher.loadImage(dm.getImageUrl(), iv);
        iv.setClickable(true);
        iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// putSerializable accepts the entry only because NewDetails is Serializable. The
				// receiver has to read it under the key "details".
				Intent intent = new Intent();
    			Bundle b = new Bundle();
    			b.putSerializable("details", dm);
    			intent.putExtras(b);
    			intent.setClass(mContext, DMDeilList.class);
    			mContext.startActivity(intent);	
			}
		});
        return view;
    }
	
	/**
	 * null keeps the current entries. Otherwise the list is stored by reference and all pages are
	 * rebuilt.
	 */
	public void upDateEntries(ArrayList<NewDetails> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}

	/**
	 * POSITION_NONE forces every page to be recreated when the data changes, so stale text and
	 * badges are not kept.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}
}
