/*
 * Shows a list that MyTrackAsyncTask loads from the server. onCreate binds a MyTrackAdapter to the
 * ListView and, when online, starts the task with the adapter, the MREF value, a text view, the
 * list and a progress dialog. Offline, only a toast appears.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.MyTrackAdapter;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.MyTrackAsyncTask;
import com.seldevan.mybbg.ui.widget.BackActivity;
import com.seldevan.mybbg.util.Utils;

public class MyTrack extends BackActivity {
	MyTrackAdapter adapter;
	ProgressDialog pd;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		adapter = new MyTrackAdapter(this);
		ListView listview = (ListView) findViewById(R.id.listview);
		TextView tview = (TextView) findViewById(R.id.tview);
		listview.setAdapter(adapter);
		pd = new ProgressDialog(this);
		if (Utils.isNetworking(this)) {
			adapter.notifyDataSetChanged();
			MyTrackAsyncTask loadFeedData = new MyTrackAsyncTask(
					adapter,Mrefs.MREF, tview,listview, pd);
			loadFeedData.execute();
		} else {
			Toast.makeText(MyTrack.this, R.string.networking, Toast.LENGTH_LONG).show();
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog the task may still be showing when the activity is destroyed.
		if(pd!=null)
			pd.dismiss();
	}
	@Override
	protected int contentViewId() {
		return R.layout.mytrack;
	}

	@Override
	protected int titleId() {
		return R.string.my_trail;
	}

}
