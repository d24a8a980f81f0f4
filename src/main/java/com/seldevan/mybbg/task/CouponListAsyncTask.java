/*
 * Loads the coupon list for mref while a progress dialog is shown, then switches between the list
 * and an empty-state text view. The dialog is shown in onPreExecute and hidden after either branch
 * in onPostExecute, so the dialog, both views and the adapter must be non-null.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.CouponListAdapter;
import com.seldevan.mybbg.async.CouponService;
import com.seldevan.mybbg.model.Event;

import java.util.ArrayList;

public class CouponListAsyncTask extends AsyncTask<Void, Void, ArrayList<Event>>{
	private final CouponListAdapter mAdapter;
	private String mref;
	ListView list;
	TextView text;
	private ProgressDialog bar;
	
	public CouponListAsyncTask(CouponListAdapter adapter, String mref, ProgressDialog progress, TextView text, ListView list) {
		mAdapter = adapter;
		this.mref = mref;
		this.bar = progress;
		this.text = text;
		this.list = list;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		bar.setMessage("读取中...");
		bar.show();
	}

	@Override
	protected ArrayList<Event> doInBackground(Void... params) {
		CouponService couponlist = new CouponService();
		return couponlist.getCouponList(mref);
	}

	@Override
	protected void onPostExecute(ArrayList<Event> result) {
		// Only a null result counts as empty. An empty list still shows the list view with no
		// rows, and on null the adapter keeps its old entries.
		if (result == null) {
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		}else {
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			mAdapter.upDateEntries(result);
		}
		
		bar.hide();
	}
}
