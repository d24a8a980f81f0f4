/*
 * Retrieves the banner list from BannerService on a worker thread and hands it, possibly null, to
 * the listener on the UI thread.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.assist.BannerLoadListener;
import com.seldevan.mybbg.async.BannerService;
import com.seldevan.mybbg.model.Banner;

import java.util.ArrayList;

public class BannerListAsyncTask extends AsyncTask<Void, Void, ArrayList<Banner>> {
	
	private final BannerLoadListener _listener;
	
	public BannerListAsyncTask(BannerLoadListener listener) {
        _listener = listener;
	}
	
	@Override
	protected ArrayList<Banner> doInBackground(Void... params) {
		BannerService banners = new BannerService();
        return banners.getBanners();
	}
	
	@Override
    protected void onPostExecute(final ArrayList<Banner> result) {
		// The listener is required, because a null one would throw when the task finishes.
		_listener.onBannerLoaded(result);		
    }

}
