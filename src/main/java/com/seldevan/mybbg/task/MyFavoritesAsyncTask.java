/*
 * Loads the member's wish list from WishListService on a worker thread while a progress dialog is
 * shown. On completion, a null result swaps the list view for the "无记录" text; otherwise the text
 * is hidden and the adapter receives the entries. The dialog is hidden either way.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.WishListAdapter;
import com.seldevan.mybbg.async.WishListService;
import com.seldevan.mybbg.model.WishList;

import java.util.ArrayList;

public class MyFavoritesAsyncTask extends
		AsyncTask<Void, Void, ArrayList<WishList>> {
	private final WishListAdapter mAdapter;
	private String mref;
	private int id;
	private ProgressDialog _progress;
	TextView text;
	ListView list;

	public MyFavoritesAsyncTask(WishListAdapter adapter, String mref,
			ProgressDialog bar, TextView text, ListView list) {
		mAdapter = adapter;
		this.mref = mref;
		this._progress = bar;
		this.text = text;
		this.list = list;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		_progress.setMessage("读取中...");
		_progress.show();
	}

	@Override
	protected ArrayList<WishList> doInBackground(Void... params) {
		return (new WishListService().getWishList(mref));
	}

	@Override
	protected void onPostExecute(ArrayList<WishList> result) {
		// Text, list and dialog are used here without null checks, so all three must be supplied
		// to the constructor.
		if (result == null) {
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		} else {
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			mAdapter.upDateEntries(result);
		}
		_progress.hide();
	}

}
