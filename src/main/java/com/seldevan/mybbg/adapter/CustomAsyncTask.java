/*
 * Base for background list loads. Subclasses return an ArrayList of T from doInBackground. This
 * class shows the progress dialog before the work starts, then either hands the result to a
 * CustomBaseAdapter and shows the list, or hides the list and shows a no-records text.
 */
package com.seldevan.mybbg.adapter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class CustomAsyncTask<T> extends AsyncTask<Void, Void, ArrayList<T>> {
	private final CustomBaseAdapter<T> mAdapter;
	private ProgressDialog mBar;
	TextView text;
	ListView list;
	public CustomAsyncTask(CustomBaseAdapter<T> adapter, ProgressDialog mBar
			,TextView text,ListView list) {
		this.mAdapter = adapter;
		this.mBar = mBar;
		this.text = text;
		this.list = list;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The message is set before show(), so the dialog appears with its text from the start.
		mBar.setMessage("读取中...");
		mBar.show();
    }
	
	@Override
	protected void onPostExecute(ArrayList<T> result) {
		// Only a null result switches to the no-records text. An empty but non-null list still
		// shows the ListView, with zero rows.
		if (result == null) {
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
			
		} else {
			text.setVisibility(View.GONE);			
			list.setVisibility(View.VISIBLE);
			mAdapter.upDateEntries(result);
		}
		// hide() keeps the dialog object alive rather than dismissing it, so the same instance can
		// be shown again by a later task.
		mBar.hide();	
	}
}
