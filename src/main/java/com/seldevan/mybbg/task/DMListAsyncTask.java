package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.DMAdapter;
import com.seldevan.mybbg.model.DM;

import java.util.ArrayList;

/**
 * Declares a task over string parameters that yields a DM list and keeps the DMAdapter from its
 * constructor. Its background step returns null without reading the parameters, and its completion
 * step has no body.
 */
public class DMListAsyncTask extends AsyncTask<String, Void, ArrayList<DM>>{
	
	private final DMAdapter mAdapter;

	public DMListAsyncTask(DMAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	protected ArrayList<DM> doInBackground(String... params) {
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<DM> result) {
	}

}
