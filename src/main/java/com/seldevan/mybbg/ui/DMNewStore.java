/*
 * Lists new stores in EventFragment's list and opens NewStoreList with the tapped store;
 * executeTask fills the adapter from a background task.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.seldevan.mybbg.adapter.DMNewStoreAdapter;
import com.seldevan.mybbg.model.DStore;
import com.seldevan.mybbg.task.DMNewStoreAsyncTask;

public class DMNewStore extends EventFragment{

	DMNewStoreAdapter adapter;
	
	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// Reads the item through the parent's adapter, so it does not depend on the adapter
        	// field.
        	DStore c=(DStore)parent.getAdapter().getItem(position);
        	Intent intent = new Intent();
        	intent.putExtra("store", c);
			intent.setClass(getActivity(), NewStoreList.class);
			startActivity(intent);
        }
    };
    
	@Override
	protected BaseAdapter getAdapter() {
		adapter=new DMNewStoreAdapter(getActivity(),getImageFetcher());
		return adapter;
	}

	@Override
	protected AdapterView.OnItemClickListener getListener() {
		return mListener;
	}

	@Override
	protected void executeTask() {
		// adapter is set by getAdapter during onCreateView, before onActivityCreated calls this.
		DMNewStoreAsyncTask loadFeedData=new DMNewStoreAsyncTask(adapter, getProgressBar(), getTextView(), getListView());
		loadFeedData.execute();
	}
	
}
