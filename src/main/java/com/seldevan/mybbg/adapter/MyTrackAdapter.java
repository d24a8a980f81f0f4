/*
 * Backs a ListView of check-ins, showing each Checkin's store name and check-in date in a
 * tracklist row. A row view passed back by the list is reused, and upDateEntries swaps in the
 * caller's list and triggers a rebind.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Checkin;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class MyTrackAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<Checkin> mEntries = new ArrayList<Checkin>();
	private final ImageDownloader imageDownloader = new ImageDownloader();

	public MyTrackAdapter(Context context) {
		super();

		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int count = 0;
		try {
			count = mEntries.size();
		} catch (Exception e) {

		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow list order rather than the check-ins
	 * themselves.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * No holder is cached, so subviews are looked up on every bind. Both texts are set each time,
	 * so a reused row never shows the previous check-in.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;

		// Check if an existing view is being reused, otherwise inflate the
		// view
		if (convertView == null) {
			itemView = mLayoutInflater
					.inflate(R.layout.tracklist, parent, false);

		} else {
			itemView = convertView;
		}

		// Get subviews of the row layout

		TextView name = (TextView) itemView.findViewById(R.id.name);
		TextView date = (TextView) itemView.findViewById(R.id.date);

		String names = mEntries.get(position).getStoreName();
		name.setText(names);

		String dates = mEntries.get(position).getCheckinDate();
		date.setText(dates);

		ProgressBar progress = (ProgressBar) itemView
				.findViewById(R.id.progress);

		return itemView;
	}

	/**
	 * A null list leaves the current entries in place. Otherwise the given list is used directly,
	 * not copied, and the list is refreshed.
	 */
	public void upDateEntries(ArrayList<Checkin> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

}
