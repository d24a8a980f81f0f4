/*
 * Fetches the video list from MyVideoService.getGZVideo off the UI thread and hands it to the
 * adapter. It mirrors CXbbgAsyncTask except for the service method.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.MyVideoAdapter;
import com.seldevan.mybbg.async.MyVideoService;
import com.seldevan.mybbg.model.MyVideo;

import java.util.ArrayList;

public class GZbbgAsyncTask extends AsyncTask<Void, Void, ArrayList<MyVideo>>{
	private final MyVideoAdapter mAdapter;

	public GZbbgAsyncTask(MyVideoAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	protected ArrayList<MyVideo> doInBackground(Void... params) {
		MyVideoService videoservice = new MyVideoService();
		return videoservice.getGZVideo();
	}

	@Override
	protected void onPostExecute(ArrayList<MyVideo> result) {
		// The list reaches the adapter as returned, null included.
		mAdapter.upDateEntries(result);
	}
	
}
