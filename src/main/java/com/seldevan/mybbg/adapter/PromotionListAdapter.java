/*
 * Fills each ticketlist row from a Promotion (name, date range, offer text and image), leaving
 * inflation and recycling to CustomBaseAdapter.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Promotion;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

/**
 * Promotions in progress, in the same rows as CouponListAdapter's events.
 */
public class PromotionListAdapter extends CustomBaseAdapter<Promotion> {

	public PromotionListAdapter(Context context, ImageFetcher fetcher) {
		super(context, fetcher);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base returns a recycled or freshly inflated row with nothing set, so every field
		// below is written on each call.
		View view = super.getView(position, convertView, parent);
		TextView name = (TextView) view.findViewById(R.id.text);
		TextView period = (TextView) view.findViewById(R.id.texts);
		TextView offer = (TextView) view.findViewById(R.id.textview);
		ImageView iv = (ImageView) view.findViewById(R.id.image);
		Promotion promo = (Promotion) getItem(position);

		name.setText(promo.getName());
		period.setText(Utils.dateRangeString(promo.getStartDate(), promo.getEndDate()));
		offer.setText(promo.getOffer());
		loadImage(promo.getImageUrl(), iv);
		return view;
	}

	@Override
	protected int getLayoutRes() {
		// The ids text, texts, textview and image that getView looks up must exist in this layout.
		return R.layout.ticketlist;
	}
}
