/*
 * Shows one promotion passed under "promo" and lets the user add it to favourites. onCreate fills
 * the name, date range, description and offer and starts the large image download. The favourite
 * button needs a network and a non-zero id; signed-out users go to sign-in first, and an OK result
 * sends the same request. AddToFavoriteAsyncTask reports back through addWishListResult, where "0"
 * means success.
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
import com.seldevan.mybbg.model.Activity;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.AddToFavoriteAsyncTask;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class EventDetails extends DetailsActivity implements IAddWishListAdapter{

	int _id;
	/**
	 * Type value sent with every favourite request from this screen.
	 */
	int _type = 1;

	private Toast toast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MAImageButton favorite = (MAImageButton) findViewById(R.id.title_btn1);
		favorite.setVisibility(View.VISIBLE);
		favorite.setText(R.string.favorite);
		// The intent must carry the model Activity under "promo", not android.app.Activity.
		Activity promo = (Activity) getIntent().getSerializableExtra("promo");
		_id = promo.getId();
		favorite.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (isNetworking()) {
					if (_id != 0)
						addToFavorite();
				} else {
					Toast.makeText(EventDetails.this, R.string.networking, Toast.LENGTH_LONG).show();
				}				
			}});
		
		TextView date = (TextView) findViewById(R.id.date);
		TextView name = (TextView) findViewById(R.id.name);
		TextView desc = (TextView) findViewById(R.id.view);
		TextView offer = (TextView) findViewById(R.id.price);
		
		name.setText(promo.getName());
		date.setText(Utils.dateRangeString(promo.getStartDate(), promo.getEndDate()));
		desc.setText(promo.getDescription());
		offer.setText(promo.getOffer());
		ImageView iv=(ImageView) findViewById(R.id.image);
		download(promo.getLargeImageUrl(),iv);
	}

	protected void addToFavorite() {
		if (Utils.isLoggedIn()) {
			addToFavoriteRun();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, SignInActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void addWishListResult(String result) {
		int resId = R.string.favorite_added;
		// Success is only the string "0"; null or any other value shows the failure toast, and on
		// success a non-null toast field is cancelled instead of showing a message.
		if (result != null &&result.equals("0")){
			if(toast==null){
				Toast.makeText(EventDetails.this, resId, Toast.LENGTH_SHORT).show();
			}else{
				toast.cancel();
			}
		}else{
			Toast.makeText(this, R.string.favorite_failed, Toast.LENGTH_LONG).show();
		}
	}

	private void addToFavoriteRun() {
		// This screen is passed as the callback that receives the result.
		AddToFavoriteAsyncTask addToFavorite = new AddToFavoriteAsyncTask(this, Mrefs.MREF, _id, _type);
		addToFavorite.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK return from sign-in sends the request; requestCode is not checked.
		if (resultCode == RESULT_OK) {
			addToFavoriteRun();
		}
	}

	@Override
	protected int contentViewId() {
		return R.layout.exerciselist;
	}

	@Override
	protected int titleId() {
		return R.string.event_details;
	}

	@Override
	protected int getImageWidth() {
		return getResources().getDimensionPixelSize(R.dimen.detail_image_width);
	}

	@Override
	protected int getImageHeight() {
		return getResources().getDimensionPixelSize(R.dimen.detail_image_width);
	}

}
