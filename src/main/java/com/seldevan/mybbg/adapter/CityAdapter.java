/*
 * Lists City names in an AdapterView, one row per entry. Rows come from proadapter and are reused
 * through convertView. Text is set to 20sp on every bind. Item ids are the row positions, and
 * upDateEntries swaps the backing list whole.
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

public class CityAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<City> mEntries = new ArrayList<City>();

	public CityAdapter(Context context) {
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
		// The id is the position, so it does not follow a city when the list is replaced or
		// reordered.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is offered for reuse. A recycled row still holds its
		// previous city until the text is overwritten below.
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.proadapter, parent, false);
		}	
        
        TextView text = (TextView) convertView.findViewById(R.id.text); 
        City city = mEntries.get(position);
        String names = city.getName();
        text.setText(names);
        // setTextSize(float) uses sp units, so 20 here scales with the user's font setting.
        text.setTextSize(20f);
        
        return convertView;	
	}

	/**
	 * null is ignored and the old list stays. Any other list is kept by reference and the view is
	 * told to redraw.
	 */
	public void upDateEntries(ArrayList<City> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
}
