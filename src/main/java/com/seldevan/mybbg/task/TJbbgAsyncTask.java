/*
 * Fetches a MyVideo list from MyVideoService.getTJVideo on a worker thread and gives it to the
 * MyVideoAdapter on the UI thread, with no progress dialog or null handling.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.MyVideoAdapter;
import com.seldevan.mybbg.async.MyVideoService;
import com.seldevan.mybbg.model.MyVideo;

import java.util.ArrayList;

public class TJbbgAsyncTask extends AsyncTask<Void, Void, ArrayList<MyVideo>> {
	private final MyVideoAdapter mAdapter;
	public TJbbgAsyncTask(MyVideoAdapter adapter){
		mAdapter = adapter;
	}
	@Override
	protected ArrayList<MyVideo> doInBackground(Void... params) {
		return new MyVideoService().getTJVideo();
	}

	@Override
	protected void onPostExecute(ArrayList<MyVideo> result) {
		mAdapter.upDateEntries(result);
	}
}
