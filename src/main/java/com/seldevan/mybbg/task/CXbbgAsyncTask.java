/*
 * Loads the video list from MyVideoService.getCXVideo in the background and replaces the adapter's
 * entries with it. GZbbgAsyncTask is the same except that it calls getGZVideo.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.MyVideoAdapter;
import com.seldevan.mybbg.async.MyVideoService;
import com.seldevan.mybbg.model.MyVideo;

import java.util.ArrayList;

public class CXbbgAsyncTask extends AsyncTask<Void, Void, ArrayList<MyVideo>>{
	private final MyVideoAdapter mAdapter;

	public CXbbgAsyncTask(MyVideoAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	protected ArrayList<MyVideo> doInBackground(Void... params) {
		MyVideoService videoservice = new MyVideoService();
		return videoservice.getCXVideo();
	}

	@Override
	protected void onPostExecute(ArrayList<MyVideo> result) {
		// The result goes to the adapter unchecked, null included.
		mAdapter.upDateEntries(result);
	}
	
}
