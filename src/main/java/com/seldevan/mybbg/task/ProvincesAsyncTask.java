/*
 * Loads the province list through AreaService on a worker thread and hands it straight to the
 * ProvinceAdapter on the UI thread, with no progress dialog and no null check.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.ProvinceAdapter;
import com.seldevan.mybbg.async.AreaService;
import com.seldevan.mybbg.model.Province;

import java.util.ArrayList;

public class ProvincesAsyncTask extends AsyncTask<Void, Void, ArrayList<Province>> {
	private final ProvinceAdapter mAdapter;
	public ProvincesAsyncTask(ProvinceAdapter adapter){
		mAdapter = adapter;
	}
	@Override
	protected ArrayList<Province> doInBackground(Void... params) {
		return (new AreaService().getProvinces());
	}

	@Override
	protected void onPostExecute(ArrayList<Province> result) {
		mAdapter.upDateEntries(result);
	}
	
}
