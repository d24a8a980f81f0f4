/*
 * Loads the cities for a province id through CityService and passes all of them to the adapter.
 * Unlike CityAsyncTask it applies no coordinate filter, and it passes a null result through.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.CitysAdapter;
import com.seldevan.mybbg.async.CityService;
import com.seldevan.mybbg.model.City;

import java.util.ArrayList;

public class CitysAsyncTask extends AsyncTask<Void, Void, ArrayList<City>> {
	private final CitysAdapter mAdapter;
	private int proid;

	public CitysAsyncTask(CitysAdapter adapter,int proid) {
		mAdapter = adapter;
		this.proid = proid;
	}

	@Override
	protected ArrayList<City> doInBackground(Void... params) {
		CityService cities = new CityService();
		return cities.getCities(proid);
	}

	@Override
	protected void onPostExecute(final ArrayList<City> result) {

		mAdapter.upDateEntries(result);
	}
}
