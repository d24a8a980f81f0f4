/*
 * Adds one item to the favorites through GetFavoritesService and reports the returned string to
 * the adapter. With that service the string is "0" on success and null otherwise.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.IAddWishListAdapter;

public class AddToFavoriteAsyncTask extends AsyncTask<Void, Void, String> {
	private IAddWishListAdapter mAdapter;
	private String mref;
	private int id;
	private int type;
	public AddToFavoriteAsyncTask(IAddWishListAdapter adapter,
			String mref,int id,int type) {
		this.mAdapter = adapter;
		this.mref = mref;
		this.id = id;
		this.type = type;
	}

	@Override
	protected String doInBackground(Void... params) {
		GetFavoritesService goods = new GetFavoritesService();
		return goods.addToFavorite(mref,id,type);
	}

	@Override
	protected void onPostExecute(String result) {
		// The null check makes the adapter optional: without one, the request is still sent but
		// the result is dropped.
		if (null != mAdapter) {
			mAdapter.addWishListResult(result);
		}
	}
}
