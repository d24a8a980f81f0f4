/*
 * Backs a ListView of tips, filling each profile tips row with a Tip's name, description and
 * image. Images go through the ImageFetcher passed to the constructor, not through the adapter's
 * own ImageDownloader. upDateEntries swaps in the caller's list and refreshes the rows.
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
import com.seldevan.mybbg.model.Tip;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class MybbgTipAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<Tip> mEntries = new ArrayList<Tip>();
	private final ImageDownloader imageDownloader = new ImageDownloader();
	/**
	 * Supplied by the caller and used in getView to load each tip's image into the row icon.
	 */
	ImageFetcher fetcher;

	public MybbgTipAdapter(Context context, ImageFetcher fetcher) {
		super();

		mContext = context;
		this.fetcher = fetcher;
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
	 * A reused row skips only inflation. Its icon, title and description views are looked up again
	 * on each bind, and all three are set, so no stale tip remains.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;

		// Check if an existing view is being reused, otherwise inflate the
		// view
		if (convertView == null) {
			itemView = mLayoutInflater.inflate(
					R.layout.mbbg_profile_tips_cook_listitem, parent, false);

		} else {
			itemView = convertView;
		}

		ImageView image = (ImageView) itemView.findViewById(R.id.CookItemIcon);
		TextView title = (TextView) itemView.findViewById(R.id.CookItemTitle);
		TextView desc = (TextView) itemView.findViewById(R.id.CookItemDesc);

		String name = mEntries.get(position).getName();
		title.setText(name);

		String descs = mEntries.get(position).getDescription();
		desc.setText(descs);

		String imageUrl = mEntries.get(position).getImageUrl();

		ProgressBar progress = (ProgressBar) itemView
				.findViewById(R.id.progress);

		fetcher.loadImage(imageUrl, image);
		
		return itemView;
	}

	/**
	 * A null list is ignored. Any other list becomes the data set without copying, and the
	 * ListView is told to rebind.
	 */
	public void upDateEntries(ArrayList<Tip> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the adapter's ImageDownloader; rows in this adapter load their images through the
	 * fetcher instead.
	 */
	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

}
