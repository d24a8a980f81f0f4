/*
 * Binds promotion products (NewProduct) into list rows, showing the name, a date range built from
 * the start and end dates, the good's discount price, and an image loaded through the inherited
 * loadImage. When Utils.isLoggedIn() is true, each row's favourite button starts an AddToWishlist
 * task for the product's good. Otherwise it hands the good's id to the SignStatueListener so the
 * host can react. One AddListAdapter, created in the constructor, receives every wishlist result
 * and shows a toast.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.NewProduct;
import com.seldevan.mybbg.task.AddToWishlist;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

/**
 * 
 * 促销商品列表
 * 
 * 
 */
public class ProductListAdapter extends CustomBaseAdapter<NewProduct> {

	/**
	 * Called for a favourite tap made while not logged in, with the id of the product's good
	 * rather than of the NewProduct itself.
	 */
	public interface SignStatueListener {
		public void noLogin(int productid);
	}

	AddListAdapter _addAdapter = null;
	Context _context = null;
	SignStatueListener _lis = null;

	public ProductListAdapter(Context context, ImageFetcher fetcher, SignStatueListener lis) {
		super(context, fetcher);
		_addAdapter = new AddListAdapter();
		_context = context;
		_lis = lis;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemview;
		ViewHolder hodler;
		// A fresh row comes from the base class and its views are looked up once and cached in a
		// ViewHolder tag; recycled rows reuse that tag.
		if (convertView == null) {
			itemview = super.getView(position, convertView, parent);
			hodler = new ViewHolder();
			hodler.itemTitle = (TextView) itemview.findViewById(R.id.item_title);
			hodler.period = (TextView) itemview.findViewById(R.id.limited_to);
			hodler.offer = (TextView) itemview.findViewById(R.id.offer);
			hodler.image = (ImageView) itemview.findViewById(R.id.image);
			hodler.exclusive = (ImageView) itemview.findViewById(R.id.exclusive);
			hodler.progress = (ProgressBar) itemview.findViewById(R.id.progress);
			hodler.favorite = (Button) itemview.findViewById(R.id.favorite);
			itemview.setTag(hodler);
		} else {
			itemview = convertView;
			hodler = (ViewHolder) itemview.getTag();
		}

		final NewProduct product = (NewProduct) getItem(position);
		// 增加
		hodler.favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isLoggedIn()) {
					new AddToWishlist(_addAdapter, Mrefs.MREF, product.getGood().getId()).execute();
				} else {
					if (_lis != null)
						_lis.noLogin(product.getGood().getId());
				}
			}
		});

		hodler.itemTitle.setText(product.getName());
		String peroid = Utils.dateRangeString(product.getStartDate(), product.getEndDate());
		hodler.period.setText(peroid);

		hodler.offer.setText(product.getGood().getDiscountPrice());

		String imagePth = product.getImageUrl();
		loadImage(imagePth, hodler.image);

		return itemview;
	}

	public class AddListAdapter implements IAddWishListAdapter {
		@Override
		public void addWishListResult(String success) {
			// Any non-null result other than "0" shows the failure text; "0" shows the added text.
			int resouceId = (success != null && success.equals("0") == false) ? R.string.wishlist_failed
					: R.string.wishlist_added;
			Toast.makeText(_context, resouceId, Toast.LENGTH_SHORT).show();
		}
	}

	final class ViewHolder {
		TextView itemTitle;
		TextView period;
		TextView offer;
		ImageView image;
		ImageView exclusive;
		ProgressBar progress;
		Button favorite;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.goodlist;
	}
}
