/*
 * Shows a list of ads, each row with a name and an image that ImageDownloader loads into the row's
 * ImageView with a progress bar. Rows are reused through convertView. upDateEntries swaps in a new
 * list and tells attached views to redraw.
 */
package com.seldevan.mybbg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Ad;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter  {

	LayoutInflater mLayoutInflater;
	Context mContext;
	/**
	 * Replaced by reference in upDateEntries, so the adapter shares the caller's list rather than
	 * a copy.
	 */
	private ArrayList<Ad> mEntries = new ArrayList<Ad>();
	
	private final ImageDownloader imageDownloader = new ImageDownloader();
	
	
	public ImageListAdapter(Context ctxt) {
		mContext = ctxt;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Any exception while reading the size is reported as zero rows.
		int result = 0;
		try {
			result = mEntries.size();
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable across list updates.
		return position;
	}

	/*
	 * 列表中的项目呈现方式 ,是后台开启线程的地方
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row keeps its old views; the name, image and progress bar are all reset below
		// for the new position.
		if (convertView == null) {
			view = mLayoutInflater.inflate(R.layout.ad_item, parent, false);
		}
		ImageView imageView = (ImageView)view.findViewById(R.id.avatar_iv);
		TextView tv = (TextView)view.findViewById(R.id.nickname_tv);
		
		String name = mEntries.get(position).getName();
		tv.setText(name);
		
		String imageUrl = mEntries.get(position).getImageUrl();
		ProgressBar pb = (ProgressBar)view.findViewById(R.id.progress);
		// On a recycled row the same ImageView is handed a new URL, so the downloader receives a
		// different request for that view.
		imageDownloader.download(imageUrl, imageView, pb);
		return view;
	}

	public void upDateEntries(ArrayList<Ad> newEntries) {
		// A null list is ignored and the current entries stay shown.
		if (newEntries != null) {
			mEntries = newEntries;
			this.notifyDataSetChanged();
		}
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

}
