/*
 * Loads the check-in history for a member reference through MyTrackService off the UI thread and
 * shows it in a list. The progress dialog is shown before the request and hidden after the result
 * is applied, whether or not any history came back.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.MyTrackAdapter;
import com.seldevan.mybbg.async.MyTrackService;
import com.seldevan.mybbg.model.Checkin;

import java.util.ArrayList;

public class MyTrackAsyncTask extends AsyncTask<Void, Void, ArrayList<Checkin>>{
	private final MyTrackAdapter mAdapter;
	private String _mref;
	ProgressDialog bar;
	TextView text;
	ListView list;
	public MyTrackAsyncTask(MyTrackAdapter adapter, String mref, TextView text, ListView list, ProgressDialog bar){
		mAdapter = adapter;
		_mref = mref;
		this.text = text;
		this.list = list;
		this.bar = bar;
	}
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		bar.setMessage("读取中...");
		bar.show();
	}
	@Override
	protected ArrayList<Checkin> doInBackground(Void... params) {
		return (new MyTrackService().getCheckinHistory(_mref));
	}
	@Override
	protected void onPostExecute(ArrayList<Checkin> result) {
		// A null result, not an empty list, is what switches the screen to the "无记录" text.
		if (result == null) {
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		} else {
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);

			mAdapter.upDateEntries(result);
		}
		bar.hide();
	}
	
}
