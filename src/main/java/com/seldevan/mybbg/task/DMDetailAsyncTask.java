/*
 * Loads the detail pages for one id from DMService.getDMInProgress and shows them in a ViewPager.
 * When there are none, it shows an empty-state text and a button label instead. The progress
 * dialog is optional and is only hidden by this task, never shown.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.DMAdapter;
import com.seldevan.mybbg.async.DMService;
import com.seldevan.mybbg.model.NewDetails;

import java.util.ArrayList;

public class DMDetailAsyncTask extends AsyncTask<Void, Void, ArrayList<NewDetails>> {
	
	private final DMAdapter mAdapter;
	private final int _id;
	ProgressDialog _progress = null;
	ViewPager pager;
	Button btn;
	TextView text;

	public DMDetailAsyncTask(DMAdapter adapter, int id, Button btn,
			TextView text, ViewPager pager, ProgressDialog progress) {
		mAdapter = adapter;
		_id = id;
		this.btn = btn;
		this.text = text;
		this.pager = pager;
		this._progress = progress;
	}

	@Override
	protected ArrayList<NewDetails> doInBackground(Void... params) {
		DMService service = new DMService();
		return service.getDMInProgress(_id);
	}

	@Override
	protected void onPostExecute(ArrayList<NewDetails> result) {
		// Only a null result counts as empty. The button text and the message are set only in that
		// case, and an empty list still shows the pager.
		if (result == null) {
			btn.setText("无");
			text.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
			text.setText("无记录");
		} else {
			text.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
		}
		// Unlike the list tasks, this updates the adapter on both branches, so a null result
		// reaches it as well.
		mAdapter.upDateEntries(result);
		if (_progress != null) {
			_progress.hide();
		}
	}

}
