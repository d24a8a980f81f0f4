/*
 * Loads the DMStore list for one numeric id on a worker thread and shows it in a ListView.
 * onPreExecute shows the dialog on the UI thread, and doInBackground calls GetStoreService.
 * onPostExecute then either shows the "无记录" (no records) text or feeds the adapter, and hides the
 * dialog in both cases.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.GetStoreAdapter;
import com.seldevan.mybbg.async.GetStoreService;
import com.seldevan.mybbg.model.DMStore;

import java.util.ArrayList;

public class GetStoreAsyncTask extends AsyncTask<Void, Void, ArrayList<DMStore>>{
	private final GetStoreAdapter mAdapter;
	private int id;
	ProgressDialog pd;
	TextView text;
	ListView list;
	public GetStoreAsyncTask(GetStoreAdapter adapter, int id, TextView text, ListView list, ProgressDialog pd){
		mAdapter = adapter;
		this.id = id;
		this.text = text;
		this.list = list;
		this.pd = pd;
	}
	protected void onPreExecute(){
		super.onPreExecute();
		pd.setMessage("读取中...");
		pd.show();
	}
	@Override
	protected ArrayList<DMStore> doInBackground(Void... params) {
		return (new GetStoreService().getStores(id));
	}
	@Override
	protected void onPostExecute(ArrayList<DMStore> result) {
		// Only a null result counts as no data; an empty list still goes to the adapter, with the
		// list view shown.
		if(result == null){
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		}else{
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			mAdapter.upDateEntries(result);
		}
		pd.hide();
	}

}
