/*
 * Shows Province names, one per row of the proadapter layout at text size 20, and uses the same
 * view for drop-down rows. Item ids are the provinces' own ids, and getPosition maps a name back
 * to its index.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Province;

import java.util.ArrayList;

public class ProvinceAdapter extends BaseAdapter {
	protected ArrayList<Province> mEntries = new ArrayList<Province>();
	Context mContext;
	LayoutInflater mLayoutInflater;

	public ProvinceAdapter(Context context) {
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
		Province prov = mEntries.get(position);
		return prov.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			v = mLayoutInflater.inflate(R.layout.proadapter, parent, false);
		}

		TextView text = (TextView) v.findViewById(R.id.text);
		// With a single argument, setTextSize takes the value in scaled pixels.
		text.setTextSize(20);
		
		String name = mEntries.get(position).getName();
		text.setText(name);
		
		return v;
	}

	/**
	 * 外部数据更新接口
	 * 
	 * @param entries
	 */
	public void upDateEntries(ArrayList<Province> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * A linear scan returns the first index whose name equals prov_name, or -1 when nothing
	 * matches; for names [A, B, B], "B" gives 1.
	 */
	public int getPosition(String prov_name){
		int position = -1;
		for(int i=0; i<mEntries.size(); i++){
			Province prov = mEntries.get(i);
			if(prov.getName().equals(prov_name)){
				position = i;
				break;
			}
		}
		return position;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
