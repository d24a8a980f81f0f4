/*
 * Loads the store provinces from StoreProviceService on a worker thread and replaces the
 * ProvinceAdapter's entries with them on the UI thread. A null result is passed to the adapter
 * unchanged.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.ProvinceAdapter;
import com.seldevan.mybbg.async.StoreProviceService;
import com.seldevan.mybbg.model.Province;

import java.util.ArrayList;

public class StoreProviceAsyncTask extends AsyncTask<Void, Void, ArrayList<Province>> {
	private final ProvinceAdapter mAdapter;
	public StoreProviceAsyncTask(ProvinceAdapter adapter){
		mAdapter = adapter;
	}
	@Override
	protected ArrayList<Province> doInBackground(Void... params) {
		return (new StoreProviceService().getStoreProvinces());
	}

	@Override
	protected void onPostExecute(ArrayList<Province> result) {
		mAdapter.upDateEntries(result);
	}
	
}
