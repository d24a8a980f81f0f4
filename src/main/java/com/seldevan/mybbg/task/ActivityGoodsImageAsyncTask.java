/*
 * Loads the image entries for one mref and id through ActivityGoodsImageService and shows a
 * progress bar for the whole run. The bar becomes visible before the background fetch starts. It
 * is hidden only after the adapter has received the result, so both the bar and the adapter must
 * be non-null.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.seldevan.mybbg.adapter.ActivityGoodsImageAdapter;
import com.seldevan.mybbg.async.ActivityGoodsImageService;
import com.seldevan.mybbg.model.ActivityGoodsImage;

import java.util.ArrayList;

public class ActivityGoodsImageAsyncTask extends
		AsyncTask<Void, Void, ArrayList<ActivityGoodsImage>> {
ProgressBar bar;
	String mref;
	int id;
	ActivityGoodsImageAdapter acadapter;

	public ActivityGoodsImageAsyncTask(ActivityGoodsImageAdapter adapter,
			String mref, int id, ProgressBar bar) {
		this.mref = mref;
		this.id = id;
		this.acadapter = adapter;
		this.bar=bar;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		bar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected ArrayList<ActivityGoodsImage> doInBackground(Void... params) {
		ActivityGoodsImageService goods = new ActivityGoodsImageService();
		return goods.getActivityGoodsImage(mref, id);
	}

	@Override
	protected void onPostExecute(ArrayList<ActivityGoodsImage> aiResult) {
		super.onPostExecute(aiResult);
		// The result goes to the adapter as returned, null included, before the bar is hidden.
		acadapter.upDateEntries(aiResult);
		bar.setVisibility(View.GONE);
	}
}
