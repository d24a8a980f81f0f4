/*
 * Base list fragment for event-style screens. onCreateView inflates a list and sets it up with the
 * subclass's adapter and click listener. onActivityCreated then calls executeTask to load data
 * when connected, or shows a network toast. Subclasses override getAdapter, getListener and
 * executeTask, whose defaults return null or do nothing. Images are requested at 296 by 189 with
 * an events placeholder.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;

public class EventFragment extends ImageFragment {

	ListView list;
	TextView tview;
	ProgressDialog _progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lay, container, false);
		list = (ListView)v.findViewById(R.id.list);
		tview=(TextView)v.findViewById(R.id.tview);
		_progress = new ProgressDialog(getActivity());
		// getAdapter runs here, before executeTask, so subclasses can keep the adapter they create
		// and fill it later.
		list.setAdapter(getAdapter());
		list.setOnItemClickListener(getListener());
		return v;
	}

	@Override
	protected int getImageWidth() {
		return 296;
	}

	@Override
	protected int getImageHeight() {
		return 189;
	}

	@Override
	protected int getPlaceHolder() {
		return  R.drawable.events_placeholder;
	}

	protected BaseAdapter getAdapter(){
		return null;
	}

	protected AdapterView.OnItemClickListener getListener() {
		return null;
	}

	protected ProgressDialog getProgressBar() {
		return _progress;
	}

	protected ListView getListView() {
		return list;
	}

	protected TextView getTextView() {
		return tview;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isConnected()) {
			executeTask();
		} else {
			Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_LONG).show();
		}
	}

	protected void executeTask() {
		// do nothing
	}

	@Override
	public void onDestroy() {
		super.onDestroy();        
		// Dismisses the shared dialog so it does not outlive the fragment.
		if (_progress != null)
			_progress.dismiss();
	}
}
