/*
 * Lists ActivityGoods entries as rows of the typelist layout, with title, description and a button
 * image loaded through the ImageFetcher passed in. The caller replaces the whole list through
 * upDateEntries, which also refreshes the view, and getItemId is just the position.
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
import com.seldevan.mybbg.model.ActivityGoods;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class PromotedGoodsAdapter extends BaseAdapter {
	private ArrayList<ActivityGoods> mEntries = new ArrayList<ActivityGoods>();
	Context mContext;
	LayoutInflater mLayoutInflater;
	/**
	 * Built with the adapter and exposed through getImageDownloader, while rows load their images
	 * through the fetcher instead.
	 */
	private final ImageDownloader imageDownloader = new ImageDownloader();
	ImageFetcher fetcher;
	public PromotedGoodsAdapter(Context context, ImageFetcher fetcher) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fetcher = fetcher;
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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Only a missing row is inflated; a recycled one keeps its layout, and its views are
		// looked up again and rebound on every call, with no holder cache.
		if (convertView == null) {
			v = mLayoutInflater.inflate(R.layout.typelist, parent, false);
		}
		ImageView image = (ImageView) v.findViewById(R.id.image);
		TextView item_title = (TextView) v.findViewById(R.id.item_title);
		TextView item_description = (TextView) v.findViewById(R.id.item_description);
		
		String title = mEntries.get(position).getTitle();
		String desc = mEntries.get(position).getDescription();
		
		item_description.setText(desc);
		item_title.setText(title);
		
		fetcher.loadImage(mEntries.get(position).getButtonImage(), image);
		
		
		
		return v;
	}

	/**
	 * 外部数据更新接口
	 * 
	 * @param entries
	 * */
	public void upDateEntries(ArrayList<ActivityGoods> entries) {
		// A null list is ignored, keeping the old entries and skipping the refresh; otherwise the
		// caller's list is kept by reference, not copied.
		if (entries != null) {
			this.mEntries = entries;
			notifyDataSetChanged();
		}
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}
}
