/*
 * Fetches the messages for a member reference on a worker thread, shows them in a list, and saves
 * the first message's creation date in preferences under G.messageDate. Unlike the sibling tasks,
 * onPostExecute null-checks every view and the dialog, so the text or list may be passed as null.
 * onPreExecute still calls the dialog directly, so the dialog must be supplied.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.MessageAdapter;
import com.seldevan.mybbg.async.MessageService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Message;
import com.seldevan.mybbg.util.Utils;

import java.util.ArrayList;

public class MessageAsyncTask extends
		AsyncTask<Void, Void, ArrayList<Message>> {
	private final MessageAdapter mAdapter;
	private String mymref;
	ProgressDialog _progress;
	private String mytype;
	TextView text;
	ListView list;

	public MessageAsyncTask(MessageAdapter adapter, String mref, TextView text,
			ListView list, ProgressDialog bar) {
		mAdapter = adapter;
		mymref = mref;
		this.text = text;
		_progress = bar;
		this.list = list;

	}

	protected void onPreExecute() {
		super.onPreExecute();
		_progress.setMessage("读取中...");
		_progress.show();
	}

	@Override
	protected ArrayList<Message> doInBackground(Void... params) {
		return (new MessageService().getMessages(mymref));
	}

	@Override
	protected void onPostExecute(ArrayList<Message> result) {
		if (result == null) {
			if (list != null) {
				list.setVisibility(View.GONE);
			}

			if (text != null) {
				text.setVisibility(View.VISIBLE);
				text.setText("无记录");
			}
		} else {

			// The date is read from index 0, so a non-null result must hold at least one message;
			// the stored value is whatever that first entry reports.
			String date = result.get(0).getCreateDate();
			Utils.SetDataToPreferences(G.messageDate, date,
					G.applicationContext.getApplicationContext());
			if (list != null) {
				list.setVisibility(View.VISIBLE);
			}
			if (text != null) {
				text.setVisibility(View.GONE);
			}

			mAdapter.upDateEntries(result);
		}
		if (_progress != null) {
			_progress.hide();
		}

	}
}
