/*
 * Holds a DMAdapter. doInBackground returns null and onPostExecute has an empty body, so executing
 * this task changes nothing on screen.
 */
package com.seldevan.mybbg.task;

import com.seldevan.mybbg.model.G;
import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.DMAdapter;
import com.seldevan.mybbg.model.DM;

import java.util.ArrayList;

public class ProgressDMAsyncTask extends AsyncTask<Void, Void, ArrayList<DM>>{
	private final static String url = G.BBGWebService + "getDMInProgress";
	private final DMAdapter mAdapter;
	
	public ProgressDMAsyncTask(DMAdapter adapter){
		mAdapter = adapter;
	}
	@Override
	protected ArrayList<DM> doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<DM> result) {
	}
}
