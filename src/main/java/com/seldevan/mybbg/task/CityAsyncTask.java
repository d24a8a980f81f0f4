/*
 * Loads the cities of one province id in the background and gives the adapter only the cities that
 * have coordinates.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.CityAdapter;
import com.seldevan.mybbg.async.CityService;
import com.seldevan.mybbg.model.City;

import java.util.ArrayList;

public class CityAsyncTask extends AsyncTask<Void, Void, ArrayList<City>> {
	private final CityAdapter mAdapter;
	private int proid;

	public CityAsyncTask(CityAdapter adapter, int proid) {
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

		// A city is dropped when x or y is 0: x = 3, y = 0 is skipped, while x = 3, y = 5 is kept.
		// If result is null or no city qualifies, the adapter is never updated and keeps its
		// previous entries.
		ArrayList<City> citys = new ArrayList<City>();
		if (result != null) {
			// only cities with coordinates are shown
			for (City city : result) {
				if (city.getX() != 0 && city.getY() != 0) {
					citys.add(city);
					// The adapter is refreshed after each kept city with the growing list, and the
					// last call carries the full filtered list.
					mAdapter.upDateEntries(citys);
				}
			}
		}
	}
}
