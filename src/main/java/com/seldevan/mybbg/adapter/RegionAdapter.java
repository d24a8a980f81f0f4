/*
 * Shows the name of each Region in a proadapter row. The list is held by reference, so changes to
 * it appear after notifyDataSetChanged.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Region;

import java.util.ArrayList;

/**
 * Rows of Regions (provinces or their cities) for the region popup.
 */
public class RegionAdapter extends BaseAdapter {
	private ArrayList<Region> mEntries;
	LayoutInflater mLayoutInflater;

	public RegionAdapter(Context context, ArrayList<Region> entries) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mEntries = entries;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mEntries == null ? 0 : mEntries.size();
	}

	@Override
	public Object getItem(int position) {
		// The list view asks only for positions below getCount, so with a null list this is never
		// reached.
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.proadapter, parent, false);
		}
		// The name is set on each call, as a recycled row still holds the previous region's name.
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(mEntries.get(position).getName());
		return convertView;
	}
}
