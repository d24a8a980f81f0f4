/*
 * Lists District names as rows from the proadapters layout at 15sp, reusing convertView where one
 * is offered. getItem and getItemId go straight by position, and upDateEntries replaces the
 * backing list and notifies the view.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.District;

import java.util.ArrayList;

public class DistrictsAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<District> mEntries = new ArrayList<District>();

	public DistrictsAdapter(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated only when the list has none to recycle. A recycled row keeps its
		// old name until setText below.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.proadapters, parent,
					false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);
		District district = mEntries.get(position);
		String names = district.getName();
		text.setText(names);
		// The size is set on every bind, so each row shows at 15sp whatever it held before.
		text.setTextSize(15f);

		return convertView;
	}
	/**
	 * A null list is ignored. A non-null one is kept by reference and the view is refreshed.
	 */
	public void upDateEntries(ArrayList<District> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
}
