/*
 * Loads the codes for an mref from MyCodeService with a progress dialog shown around the request,
 * then shows either the filled list or the empty-state text.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.MyCodesAdapter;
import com.seldevan.mybbg.async.MyCodeService;
import com.seldevan.mybbg.model.Code;

import java.util.ArrayList;

public class GetMyCodesAsyncTask extends AsyncTask<Void, Void, ArrayList<Code>>{
	private final MyCodesAdapter mAdapter;
	private String mref;
	private int type;
	ProgressDialog bar;
	ListView list;
	TextView text;
	public GetMyCodesAsyncTask(MyCodesAdapter adapter, String mref,ProgressDialog bar,TextView text,ListView list) {
		this.mAdapter = adapter;
		this.mref = mref;
		this.bar=bar;
		this.text=text;
		this.list=list;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is shown before the background call and hidden after the view switch in
		// onPostExecute, so the dialog and both views must be non-null.
		bar.setMessage("读取中...");
		bar.show();
	}

	@Override
	protected ArrayList<Code> doInBackground(Void... params) {
		MyCodeService mycodes = new MyCodeService();
		return mycodes.getMyCodes(mref);
	}

	@Override
	protected void onPostExecute(final ArrayList<Code> result) {
		// Only null counts as empty. An empty list still shows the list view, and on null the
		// adapter is left unchanged.
		if (result==null) {
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		}else {
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			mAdapter.upDateEntries(result);
		}
		
		bar.hide();
	}

}
