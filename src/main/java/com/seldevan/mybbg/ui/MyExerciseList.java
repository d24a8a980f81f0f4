/*
 * Shows the details of one favorited activity, passed in as a serialized Favorite extra, and lets
 * the user remove it from favorites. onCreate fills the title bar and wires a back button that
 * returns RESULT_OK. It also wires a delete button that, after a confirmation dialog, runs
 * RemoveFromFavoriteAsyncTask on a worker thread. The task's reply decides whether the screen
 * closes with RESULT_CANCELED, which tells the caller the entry was removed. Layout, title and
 * image size come from the DetailsActivity hooks overridden below.
 */
package com.seldevan.mybbg.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Activity;
import com.seldevan.mybbg.model.Favorite;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.GetFavoritesService;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class MyExerciseList extends DetailsActivity{
	/**
	 * Id of the displayed activity. It is set from the intent in onCreate and read later by the
	 * confirmation dialog when it builds the removal task.
	 */
	int id;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MAImageButton finish = (MAImageButton) findViewById(R.id.title_btn4);
		finish.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("活动详情");
		
		MAImageButton delete = (MAImageButton) findViewById(R.id.title_btn1);
		delete.setVisibility(View.VISIBLE);
		delete.setText("删除");
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Connectivity is checked before the dialog is shown, so offline the user sees
				// only a toast and no request is sent.
				if (isNetworking()) {
					new AlertDialog.Builder(MyExerciseList.this)
							.setTitle("是否确定删除")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											RemoveFromFavoriteAsyncTask loadFeedData = new RemoveFromFavoriteAsyncTask(
													Mrefs.MREF, 1, id,MyExerciseList.this);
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
					Toast.makeText(MyExerciseList.this, R.string.networking, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				setResult(RESULT_OK, i);
				finish();
			}
		});

		// Requires a "fav" extra holding a Favorite with a non-null activity; otherwise the
		// following calls throw and the screen fails to open.
		Favorite fav = (Favorite) getIntent().getSerializableExtra("fav");
		Activity ac = fav.getActivity();
		id = ac.getId();
		TextView date = (TextView) findViewById(R.id.date);
		TextView name = (TextView) findViewById(R.id.name);
		TextView desc = (TextView) findViewById(R.id.view);
		TextView offer = (TextView) findViewById(R.id.price);

		name.setText(ac.getName());
		// Start and end dates are merged into one display string by Utils.dateRangeString.
		date.setText(Utils.dateRangeString(ac.getStartDate(), ac.getEndDate()));
		desc.setText(ac.getDescription());
		offer.setText(ac.getOffer());

		// Load the event image
		ImageView image = (ImageView) findViewById(R.id.image);
		if (isNetworking()) {
			// download is inherited from DetailsActivity, and the image is requested only when the
			// device is online.
			download(ac.getLargeImageUrl(), image);
		} else {
			Toast.makeText(MyExerciseList.this, R.string.networking, Toast.LENGTH_SHORT).show();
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
	/**
	 * Inner, non-static class, so onPostExecute can set the result on the enclosing screen and
	 * finish it.
	 */
	class RemoveFromFavoriteAsyncTask extends AsyncTask<Void, Void, String> {
		private String mref;
		private int id;
		private int type;
		Context c;
		public RemoveFromFavoriteAsyncTask(String mref, int type, int id, Context c) {
			this.mref = mref;
			this.id = id;
			this.type = type;
			this.c = c;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread; the service returns a status string that onPostExecute
			// interprets.
			return new GetFavoritesService().removeFromFavorite(mref, type, id);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the exact string "0" counts as success. Null or any other value shows the
			// failure toast and keeps the screen open.
			if (result != null && result.equals("0")) {
				Intent i = new Intent();
				// Here RESULT_CANCELED signals a successful deletion, distinct from the RESULT_OK
				// the back button sends.
				MyExerciseList.this.setResult(RESULT_CANCELED, i);
				MyExerciseList.this.finish();
				Toast.makeText(c, "删除成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(c, "删除失败", Toast.LENGTH_LONG).show();
			}

		}
	}
}
