/*
 * Base adapter for lists of T. Subclasses name a row layout and fill the row that getView returns.
 * The list arrives through upDateEntries, and loadImage passes pictures to the ImageFetcher given
 * at construction.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

/**
 * Rows of T filled by a CustomAsyncTask. getView hands subclasses the row of getLayoutRes, inflated
 * only when nothing is recycled; images go through the shared fetcher.
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private ImageFetcher mFetcher;
	/**
	 * Starts empty, so getCount is 0 until the first upDateEntries.
	 */
	private ArrayList<T> mEntries = new ArrayList<T>();

	public CustomBaseAdapter(Context context, ImageFetcher fetcher) {
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFetcher = fetcher;
	}

	protected abstract int getLayoutRes();

	@Override
	public int getCount() {
		return mEntries.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so IDs change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates with the parent for its layout params but with attachToRoot false, because the
		// list view attaches the row itself.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(getLayoutRes(), parent, false);
		}
		return convertView;
	}

	protected void loadImage(String url, ImageView imageView) {
		mFetcher.loadImage(url, imageView);
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void upDateEntries(ArrayList<T> entries) {
		mEntries = entries;
		notifyDataSetChanged();
	}
}
