/*
 * Lists Vip entries in rows of the vipdata layout, showing each entry's name. Item ids equal
 * positions, and upDateEntries replaces the list by reference and refreshes, ignoring null.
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
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class VipDataAdapter extends BaseAdapter {
	private ArrayList<Vip> mEntries = new ArrayList<Vip>();
	Context mContext;
	LayoutInflater mLayoutInflater;
	private final ImageDownloader imageDownloader = new ImageDownloader();
	public VipDataAdapter(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		try {
			return mEntries.size();
		} catch (Exception e) {

		}
		return 0;
	}


	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids are not stable when the list is replaced.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Only a missing row is inflated; a recycled row is rebound in place, with its views
		// looked up again on each call.
		if (convertView == null) {
			v = mLayoutInflater.inflate(R.layout.vipdata, parent, false);
		}
		TextView name = (TextView) v.findViewById(R.id.name);
		TextView phone = (TextView) v.findViewById(R.id.phone);
		TextView email = (TextView) v.findViewById(R.id.email);
		
		String names = mEntries.get(position).getName();
		name.setText(names);
		ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
		
		return v;
	}

	/**
	 * 外部数据更新接口
	 * 
	 * @param entries
	 */
	public void upDateEntries(ArrayList<Vip> entries) {
		// A null list leaves the old entries and skips the refresh.
		if (entries != null) {
			this.mEntries = entries;
			notifyDataSetChanged();
		}
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}
}
