/*
 * Binds search results (Good) into rows of the cooklist layout: the name, the regular price struck
 * through, and the discount price with a smaller currency sign. Each row's image URL, image view
 * and progress bar go to the adapter's single ImageDownloader. Item ids are the goods' own ids,
 * and upDateEntries swaps in a new list and refreshes.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Good;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class SearchGoodsAdapter extends BaseAdapter {
	private ArrayList<Good> mEntries = new ArrayList<Good>();
	Context mContext;
	LayoutInflater mLayoutInflater;
	private final ImageDownloader imageDownloader = new ImageDownloader();
	public SearchGoodsAdapter(Context context) {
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
		return mEntries.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			v = mLayoutInflater.inflate(R.layout.cooklist, parent, false);
		}
		TextView itemtitle = (TextView) v.findViewById(R.id.name);
		TextView viprice = (TextView) v.findViewById(R.id.viprice);
		TextView price = (TextView) v.findViewById(R.id.price);
		Button btn = (Button) v.findViewById(R.id.btn);
		
		
		Good good = mEntries.get(position);
		String title = good.getName();
		itemtitle.setText(title);
		price.setText(good.getPrice());
		// OR-ing in the strike-through flag keeps the paint's other flags, and setting it again on
		// a recycled row changes nothing.
		price.setPaintFlags(price.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG); 
		
		String vip_price = good.getDiscountPrice();
		// The "$" is prefixed, and the span from 0 to 1 shrinks only that first character to half
		// size; a discount price of "12.50" shows as "$12.50" with a small "$".
		SpannableString spanString = new SpannableString("$"+vip_price);
		spanString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0); 
		viprice.setText(spanString, BufferType.SPANNABLE);
		String imageUrl = good.getImageUrl();
		ImageView imageView = (ImageView) v.findViewById(R.id.image);
		ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
        imageDownloader.download(imageUrl, imageView, progress);
		
		return v;
	}

	/**
	 * 外部数据更新接口
	 * 
	 * @param entries
	 */
	public void upDateEntries(ArrayList<Good> entries) {
		// A null list is ignored; any other list replaces the entries by reference and triggers a
		// redraw.
		if (entries != null) {
			this.mEntries = entries;
			notifyDataSetChanged();
		}
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}
}
