/*
 * Fetches the ad list from AdService in the background and delivers it to the listener on the UI
 * thread, with no filtering and no null checks.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.assist.AdLoadListener;
import com.seldevan.mybbg.async.AdService;
import com.seldevan.mybbg.model.Ad;

import java.util.ArrayList;

public class AdListAsyncTask extends AsyncTask<Void, Void, ArrayList<Ad>> {
	
	private final AdLoadListener _listener;
	
	public AdListAsyncTask(AdLoadListener listener) {
        _listener = listener;
	}
	
	@Override
	protected ArrayList<Ad> doInBackground(Void... params) {
		AdService ad = new AdService();
        return ad.getAdList();
	}
	
	@Override
    protected void onPostExecute(final ArrayList<Ad> result) {
		// A null listener would throw here, while a null result is passed through.
		_listener.onAdLoaded(result);
    }
}
