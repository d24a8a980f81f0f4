/*
 * Fills a list with Event coupons. Each row from ticketlist shows the event name, a period built
 * by Utils.dateRangeString from the start and end dates, the offer text, and an image loaded
 * through the shared ImageFetcher. Rows are recycled via the view argument, ids equal positions,
 * and upDateEntries swaps the list whole.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Event;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<Event> mEntries = new ArrayList<Event>();
	private ImageFetcher mFetcher;

	public CouponListAdapter(Context context, ImageFetcher fetcher) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 mFetcher = fetcher;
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
	public Object getItem(int index) {
		return mEntries.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// A recycled row is reused as is. All three text fields are overwritten below, so no text
		// from the earlier event remains.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.ticketlist, parent, false);
		}
		TextView name = (TextView) view.findViewById(R.id.text);
		TextView period = (TextView) view.findViewById(R.id.texts);
		TextView offer = (TextView) view.findViewById(R.id.textview);
		ImageView iv = (ImageView) view.findViewById(R.id.image);
		Event event = mEntries.get(index);

		name.setText(event.getName());
		// The period text depends wholly on Utils.dateRangeString for both dates together.
		String dateRange = Utils.dateRangeString(event.getStartDate(),
				event.getEndDate());
		period.setText(dateRange);	
		offer.setText(event.getOffer());
		// The image is requested on every bind, recycled rows included, with the current event's
		// URL.
		mFetcher.loadImage(event.getImageUrl(), iv);
		return view;
	}

	/**
	 * null leaves the current coupons in place and sends no notification.
	 */
	public void upDateEntries(ArrayList<Event> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
}
