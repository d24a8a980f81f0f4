/*
 * Shows one wishlist product, whose fields arrive as separate Bundle extras from the favorites
 * list, and lets the user remove it from the wishlist. It extends the platform Activity directly,
 * so it sets its own layout and loads the image through its own ImageDownloader with a progress
 * spinner. Deletion runs in steps: network check, confirmation dialog, then a background
 * RemoveFromWishlistAsyncTask. On a "0" reply the screen finishes with RESULT_CANCELED; the back
 * button instead finishes with RESULT_OK.
 */
package com.seldevan.mybbg.ui;

import com.seldevan.mybbg.model.G;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.RemoveService;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class MyFavoriteList extends Activity {
	/**
	 * Product id read from the "id" extra. getInt yields 0 if that key is absent.
	 */
	int id;
	/**
	 * One downloader per screen instance, used only for the product image.
	 */
	ImageDownloader imageDownloader = new ImageDownloader();
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.newgoodslist);
		MAImageButton finish = (MAImageButton) findViewById(R.id.title_btn4);
		finish.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.prod_details);
		TextView date = (TextView) findViewById(R.id.date);
		TextView name = (TextView) findViewById(R.id.name);
		TextView desc = (TextView) findViewById(R.id.view);
		TextView offer = (TextView) findViewById(R.id.offer);
		ImageView image = (ImageView) findViewById(R.id.image);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		});
		MAImageButton delete = (MAImageButton) findViewById(R.id.title_btn1);
		delete.setVisibility(View.VISIBLE);
		delete.setText("删除");
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Utils.isNetworking(MyFavoriteList.this)) {
					new AlertDialog.Builder(MyFavoriteList.this)
							.setTitle("是否确定删除")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											RemoveFromWishlistAsyncTask loadFeedData = new RemoveFromWishlistAsyncTask(
													Mrefs.MREF, id,MyFavoriteList.this);
											loadFeedData.execute();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				} else {
					Toast.makeText(MyFavoriteList.this, R.string.networking, Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Expects the extras written by MyFavorites: "name", "date", "desc", "offer", "image" and
		// "id". If the intent carries no extras bundle, the getString calls below throw.
		Bundle data = getIntent().getExtras();
		String nameText = data.getString("name");
		String dateText = data.getString("date");
		String descText = data.getString("desc");
		String offerText = data.getString("offer");
		String imageUrl = data.getString("image");
		id = data.getInt("id");

		date.setText(dateText);
		name.setText(nameText);
		desc.setText(descText);
		offer.setText(offerText);

		// Load the product image
		ProgressBar spinner = (ProgressBar) findViewById(R.id.progress);
		if (Utils.isNetworking(this)) {
			// The spinner is passed to the downloader together with the target view.
			imageDownloader.download(imageUrl, image, spinner);
		} else {
			Toast.makeText(MyFavoriteList.this, R.string.networking, Toast.LENGTH_SHORT).show();
		}
	}
	class RemoveFromWishlistAsyncTask extends AsyncTask<Void, Void, String> {
		private String mref;
		private int id;
		Context context;
		public RemoveFromWishlistAsyncTask(String mref, int id,Context c) {
			this.mref = mref;
			this.id = id;
			this.context = c;
		}
	
		@Override
		protected String doInBackground(Void... params) {
			// Builds a RemoveService for the web service address held in G and asks it to drop the
			// id from the wishlist. This runs on a worker thread.
			return new RemoveService(G.BBGWebService)
					.removeFromWishlist(mref, id);
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Success means the reply is exactly "0". Null or anything else leaves the screen open
			// and shows the failure toast.
			if (result != null && result.equals("0")) {
				Intent i = new Intent();
				MyFavoriteList.this.setResult(Activity.RESULT_CANCELED, i);
				MyFavoriteList.this.finish();
				Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
			}
	
		}
	}
}
