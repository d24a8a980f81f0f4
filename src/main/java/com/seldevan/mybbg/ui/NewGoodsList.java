/*
 * Shows one new product from the "product" extra and lets the member add it to the wish list. The
 * add goes straight to a background task when the member is signed in. Otherwise the sign-in
 * screen opens, and either its RESULT_OK or a sign-in reply of "0" runs the add. The task's reply
 * is shown as a toast.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.IAddWishListAdapter;
import com.seldevan.mybbg.model.Good;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.NewProduct;
import com.seldevan.mybbg.task.AddToWishlist;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.ui.widget.SigninListener;
import com.seldevan.mybbg.util.Utils;

public class NewGoodsList extends DetailsActivity implements IAddWishListAdapter, SigninListener {

	/**
	 * Id of the product's Good, or 0 when there is none; 0 blocks adding and skips the image
	 * download.
	 */
	private int _id = 0;
	boolean flag = true;
	
	@Override
	protected int getImageWidth() {
		return getResources().getDimensionPixelSize(R.dimen.detail_image_width);
	}
	
	@Override
	protected int getImageHeight() {
		return getResources().getDimensionPixelSize(R.dimen.detail_image_width);
	}

	@Override
	protected int contentViewId() {
		return R.layout.exerciselist;
	}

	@Override
	protected int titleId() {
		return R.string.prod_details;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MAImageButton fav_button = (MAImageButton)findViewById(R.id.title_btn1);
		fav_button.setVisibility(View.VISIBLE);
		fav_button.setText(R.string.favorite);
		
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(R.string.prod_details);
		
		TextView date = (TextView)findViewById(R.id.date);
		TextView prod_name = (TextView)findViewById(R.id.name);
		TextView desc = (TextView)findViewById(R.id.view);
		TextView price = (TextView)findViewById(R.id.price);
		// The product extra is required; without it p is null and the reads below fail.
		NewProduct p = (NewProduct)getIntent().getSerializableExtra("product");
		
		
		prod_name.setText(p.getName());		
		date.setText(Utils.dateRangeString(p.getStartDate(), p.getEndDate()));
		desc.setText(p.getDescription());
		price.setText(p.getOffer());
		
		Good goods = p.getGood();
		if (goods != null)
			_id = goods.getId();
		
		fav_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// With no network or no Good id, the same no-connection toast is shown.
				if (!isNetworking() || _id == 0) {
					
					Toast toast = Toast.makeText(NewGoodsList.this, R.string.no_network_connection_toast, Toast.LENGTH_LONG);	
					toast.show();
					
				} else {
					addToWishList();	
				}				
			}
		});
		
		ImageView image = (ImageView)findViewById(R.id.image);
		
		if (_id != 0) {
			download(p.getLargeImageUrl(), image);
		}		
	}

	protected void addToWishList() {
		if (Utils.isLoggedIn()) {
			addToWishListRun();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, SignInActivity.class);
			// Request code 0; onActivityResult checks only the result code, so any RESULT_OK reply
			// runs the add.
			startActivityForResult(intent, 0);	
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			addToWishListRun();
		}
	}


	@Override
	public void addWishListResult(String result) {

		// A null result or "0" shows the added message; any other string shows the failure
		// message.
		int resId = (result == null || result.equals("0")) ? R.string.wishlist_added : R.string.wishlist_failed;

		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
			
	}
	
	private void addToWishListRun() {
		new AddToWishlist(this, Mrefs.MREF, _id).execute();
	}


	@Override
	public void hasResult(String result) {
		// Only "0" runs the add; null or any other reply does nothing.
		if (result == null || !result.equals("0")) {
		} else {
			addToWishListRun();
		}
	}

}
