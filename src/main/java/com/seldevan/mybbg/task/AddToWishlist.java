/*
 * Sends an add-to-wishlist request for mref and id through WishListService in the background. It
 * gives the returned string to the adapter's addWishListResult, the same callback that
 * AddToFavoriteAsyncTask uses.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.IAddWishListAdapter;
import com.seldevan.mybbg.async.WishListService;

public class AddToWishlist extends AsyncTask<Void, Void, String> {
	private IAddWishListAdapter mAdapter;
	private String mref;
	private int id;
	
	public AddToWishlist(IAddWishListAdapter adapter,
			String mref,int id) {
		this.mAdapter = adapter;
		this.mref = mref;
		this.id = id;
	}

	@Override
	protected String doInBackground(Void... params) {
		WishListService goods = new WishListService();
		return goods.addToWishlist(mref,id);
	}

	@Override
	protected void onPostExecute(String result) {
		// With a null adapter the request still runs, but its result is discarded.
		if (null != mAdapter) {
			mAdapter.addWishListResult(result);
		}
	}
}
