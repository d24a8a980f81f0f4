/*
 * Fetches the About entries from AboutService on a background thread and hands the list, unchanged
 * and possibly null, to the listener on the UI thread.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.assist.AboutLoadListener;
import com.seldevan.mybbg.async.AboutService;
import com.seldevan.mybbg.model.About;

import java.util.ArrayList;

public class AboutListAsyncTask extends AsyncTask<Void, Void, ArrayList<About>> {
	
	private final AboutLoadListener _listener;
	
	public AboutListAsyncTask(AboutLoadListener listener) {
        _listener = listener;
	}
	
	@Override
	protected ArrayList<About> doInBackground(Void... params) {
		AboutService abouts = new AboutService();
        return abouts.getAbout();
	}
	
	@Override
    protected void onPostExecute(final ArrayList<About> result) {
		// The listener is used without a check, so it must be non-null.
		_listener.onAboutLoaded(result);		
    }
}
