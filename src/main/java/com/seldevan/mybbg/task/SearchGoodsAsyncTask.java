/*
 * Searches goods by keyword for a member reference through SearchGoosService on a worker thread.
 * On the UI thread it replaces the adapter's entries with the result, null included.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.SearchGoodsAdapter;
import com.seldevan.mybbg.async.SearchGoosService;
import com.seldevan.mybbg.model.Good;

import java.util.ArrayList;

public class SearchGoodsAsyncTask extends AsyncTask<Void, Void, ArrayList<Good>>{
	private final SearchGoodsAdapter mAdapter;
	private String keyword;
	private String mref;
	public SearchGoodsAsyncTask(SearchGoodsAdapter adapter, String keyword, String mref){
		mAdapter = adapter;
		this.keyword = keyword;
		this.mref = mref;
	}
	
	@Override
	protected ArrayList<Good> doInBackground(Void... params) {
		// The service receives mref first and keyword second, the reverse of the constructor's
		// order.
		return (new SearchGoosService().searchGoodsByKeyword(mref,keyword));
	}

	@Override
	protected void onPostExecute(ArrayList<Good> result) {
		mAdapter.upDateEntries(result);
	}
}
