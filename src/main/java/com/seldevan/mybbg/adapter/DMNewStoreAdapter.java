/*
 * Shows DStore entries as list rows built on CustomBaseAdapter, using the storelist layout. Each
 * row labels the store as supermarket or hypermarket from its Store format, and shows the DStore
 * name, the opening date formatted by Utils.dateText, and the image through the base class's
 * loadImage.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.DStore;
import com.seldevan.mybbg.model.Store;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

public class DMNewStoreAdapter extends CustomBaseAdapter<DStore> {

	public DMNewStoreAdapter(Context context, ImageFetcher fetcher) {
		super(context, fetcher);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class supplies the row view; this override only fills in its fields.
		View view = super.getView(position, convertView, parent);
		ImageView iv = (ImageView) view.findViewById(R.id.image);
		TextView shopname = (TextView) view.findViewById(R.id.item_title);
		TextView where = (TextView) view.findViewById(R.id.summary);
		TextView when = (TextView) view.findViewById(R.id.when);

		// getItem returns Object, so the cast to DStore relies on the adapter holding only DStore
		// entries.
		DStore shop = (DStore) getItem(position);
		
		Store store = shop.getStore();
		
        int format = store.getFormat();
        // Format 3 shows the supermarket string. Every other value, 1 included, shows hypermarket.
        shopname.setText(format == 3 ? R.string.supermarket : R.string.hypermarket);
        where.setText(shop.getName());
        String time = Utils.dateText(store.getOpenDate());
        when.setText(time);
        String imageUrl = shop.getImageUrl();
        loadImage(imageUrl, iv);
		
		return view;
	}

	/**
	 * storelist has to contain the image, item_title, summary and when ids that getView looks up.
	 */
	@Override
	protected int getLayoutRes() {
		return R.layout.storelist;
	}
}
