/*
 * Fetches the tips of one numeric type through MybbgTipService on a worker thread and binds them
 * to a list. It shows either the list or the "无记录" text, depending on whether the service returned
 * null.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.MybbgTipAdapter;
import com.seldevan.mybbg.async.MybbgTipService;
import com.seldevan.mybbg.model.Tip;

import java.util.ArrayList;

public class MybbgTipAsyncTask extends AsyncTask<Void, Void, ArrayList<Tip>> {
	private final MybbgTipAdapter mAdapter;
	private int mytype;
	ProgressDialog bar;
	TextView text;
	ListView list;
	public MybbgTipAsyncTask(MybbgTipAdapter adapter, int type, ProgressDialog pd, TextView text, ListView list) {
		mAdapter = adapter;
		mytype = type;
		bar = pd;
		this.text = text;
		this.list = list;
	}
	
	/**
	 * Runs on the UI thread before doInBackground, so the dialog is visible for the whole request;
	 * onPostExecute later hides it rather than dismissing it.
	 */
	protected void onPreExecute(){
		super.onPreExecute();
		bar.setMessage("读取中...");
		bar.show();
	}
	@Override
	protected ArrayList<Tip> doInBackground(Void... params) {
		return (new MybbgTipService().getTips(mytype));
	}

	@Override
	protected void onPostExecute(ArrayList<Tip> result) {
		if(result == null){
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		}else{
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			mAdapter.upDateEntries(result);
		}
		
		bar.hide();
	}
}
