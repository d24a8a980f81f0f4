/*
 * Shows City names as list rows from the proadapters layout at 15sp, recycling convertView where
 * one is offered. getItem and getItemId read the position directly. upDateEntries replaces the
 * whole list and notifies the view.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.City;

import java.util.ArrayList;

public class CitysAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<City> mEntries = new ArrayList<City>();

	public CitysAdapter(Context context) {
		mContext = context;
		mLayoutInflater =
		(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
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
		// Position doubles as id, so ids are not stable across upDateEntries.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating against the parent with attachToRoot false keeps the layout params from the
		// XML while leaving attachment to the list.
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.proadapters, parent, false);
		}	
        TextView text = (TextView) convertView.findViewById(R.id.text); 
        City city = mEntries.get(position);
        String names = city.getName();
        text.setText(names);
        // The size is applied on every call, so a recycled row always ends up at 15sp whatever it
        // held before.
        text.setTextSize(15f);
        
        return convertView;	
	}

	/**
	 * A null argument is ignored. Otherwise the caller's list object becomes the backing list.
	 */
	public void upDateEntries(ArrayList<City> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
}
