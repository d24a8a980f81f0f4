/*
 * Zoomable image pager for DMImage entries. Each page inflates touchimageloader, attaches it to
 * the container, and has the adapter's own ImageDownloader fetch the entry's URL into a
 * TouchImageView, with the page's ProgressBar passed along. Pages are keyed by their root view and
 * removed from the pager on destroy.
 */
package com.seldevan.mybbg.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.DMImage;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.ui.widget.TouchImageView;

import java.util.ArrayList;

public class DMPageAdapter extends PagerAdapter {
	public Activity pActivity = null;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<DMImage> mEntries = new ArrayList<DMImage>();
	/**
	 * One downloader per adapter, shared by every page it builds.
	 */
	private final ImageDownloader imageDownloader = new ImageDownloader();
	public DMPageAdapter(Context c) {
		mContext = c;
		mLayoutInflater =
		(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent; addView below attaches the page before the download starts.
        View view = mLayoutInflater.inflate(R.layout.touchimageloader, null);
        TouchImageView iv = (TouchImageView) view.findViewById(R.id.avatar_iv);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        container.addView(view);
        String imageUrl = mEntries.get(position).getImageUrl();
        // The downloader receives the ProgressBar together with the target view for this URL.
        imageDownloader.download(imageUrl, iv, progressBar);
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
	 * null is ignored. Without a getItemPosition override the default POSITION_UNCHANGED applies,
	 * so pages already created keep their old image after the update.
	 */
	public void upDateEntries(ArrayList<DMImage> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
}
