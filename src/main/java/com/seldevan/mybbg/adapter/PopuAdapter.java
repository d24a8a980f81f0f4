/*
 * Fixed three-row adapter for a popup list; each row is the populist layout with its text view set
 * from ITEMS.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mybbg.R;

/**
 * The slot game's popup menu. SlotGameActivity acts on the row's position, so the rows stay in
 * this order: prizes, my records, today's rule.
 */
public class PopuAdapter extends BaseAdapter {
	private static final String[] ITEMS = { "奖品", "我的中奖记录", "今日规则" };
	LayoutInflater mLayoutInflater;

	public PopuAdapter(Context context) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return ITEMS.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label itself; positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
		return ITEMS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.populist, parent, false);
		}
		// The label is set on every call, because a recycled row still shows the label of the
		// position it last held.
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(ITEMS[position]);
		return convertView;
	}
}
