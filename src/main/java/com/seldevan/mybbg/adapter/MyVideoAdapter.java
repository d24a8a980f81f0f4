/*
 * Backs a ListView of videos, filling each videolist row with a MyVideo's name, a count label and
 * a thumbnail. Thumbnails are loaded through the adapter's own ImageDownloader together with the
 * row's progress bar. upDateEntries replaces the list and triggers a rebind.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.MyVideo;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class MyVideoAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<MyVideo> mEntries = new ArrayList<MyVideo>();
	private final ImageDownloader imageDownloader = new ImageDownloader();

	public MyVideoAdapter(Context context) {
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only inflation is skipped for a reused row. Its subviews are still found again on every
	 * bind, because no holder is stored in the tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;

		// Check if an existing view is being reused, otherwise inflate the
		// view
		if (convertView == null) {
			itemView = mLayoutInflater
					.inflate(R.layout.videolist, parent, false);

		} else {
			itemView = convertView;
		}

		// Get subviews of the row layout
		ImageView image = (ImageView) itemView.findViewById(R.id.image);
		TextView titleText = (TextView) itemView.findViewById(R.id.item_title);
		TextView count = (TextView) itemView
				.findViewById(R.id.item_description);

		String title = mEntries.get(position).getName();
		titleText.setText(title);

		int viewcount = mEntries.get(position).getViewCount();

		count.setText("" + ((int) (Math.random() * 1000) + viewcount));

		String imageUrl = mEntries.get(position).getImageUrl();

		ProgressBar progress = (ProgressBar) itemView
				.findViewById(R.id.progress);

		// The row's progress bar is handed to the downloader alongside the target ImageView for
		// this row's thumbnail.
		imageDownloader.download(imageUrl, image, progress);

		return itemView;
	}

	/**
	 * Ignores null. Otherwise it adopts the given list by reference and notifies the ListView to
	 * rebind its rows.
	 */
	public void upDateEntries(ArrayList<MyVideo> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}

	/**
	 * Exposes the same downloader instance that getView uses for thumbnails.
	 */
	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

}
