/*
 * Lists coupons in the list set up by EventFragment: getAdapter creates the adapter and keeps it
 * in mAdapter, executeTask fills it from a background task, and a tap opens CouponDetails with the
 * tapped Event.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.seldevan.mybbg.adapter.CouponListAdapter;
import com.seldevan.mybbg.model.Event;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.CouponListAsyncTask;

public class Coupons extends EventFragment{
	
	CouponListAdapter mAdapter;
	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	Intent intent = new Intent();
        	// Relies on getAdapter having run, which EventFragment.onCreateView does before it
        	// sets this listener.
        	Event c=(Event) mAdapter.getItem(position);
        	intent.putExtra("event", c);
        	intent.setClass(getActivity(), CouponDetails.class);
        	startActivity(intent);
        }
    };
    
	@Override
	protected AdapterView.OnItemClickListener getListener() {
		return mListener;
	}

	@Override
	protected void executeTask() {
		// mAdapter is already set because onCreateView builds the adapter before onActivityCreated
		// calls this.
		CouponListAsyncTask loadFeedData=new CouponListAsyncTask(mAdapter, Mrefs.MREF, getProgressBar(),getTextView(),getListView());
		loadFeedData.execute();
    }
	
	@Override
	protected BaseAdapter getAdapter(){  
		mAdapter = new CouponListAdapter(getActivity(),getImageFetcher());
		return mAdapter;
    }  
}
