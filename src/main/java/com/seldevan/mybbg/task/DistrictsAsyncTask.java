/*
 * Loads the districts of one city id in the background through DistrictService and replaces the
 * adapter's entries on the UI thread.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.DistrictsAdapter;
import com.seldevan.mybbg.async.DistrictService;
import com.seldevan.mybbg.model.District;

import java.util.ArrayList;

public class DistrictsAsyncTask extends AsyncTask<Void, Void, ArrayList<District>> {
	private final DistrictsAdapter mAdapter;
	private int cityid;

	public DistrictsAsyncTask(DistrictsAdapter adapter, int cityid) {
		mAdapter = adapter;
		this.cityid = cityid;
	}
	
	@Override
	protected ArrayList<District> doInBackground(Void... params) {
		DistrictService districts = new DistrictService();
        return districts.getDistricts(cityid);
	}
	
	@Override
    protected void onPostExecute(final ArrayList<District> result) {
		// There is no null check, so a failed fetch passes null to the adapter, and a null adapter
		// would throw.
		mAdapter.upDateEntries(result);
    }
}
