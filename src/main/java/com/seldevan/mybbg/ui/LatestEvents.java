/*
 * Lists the latest promotions through the event fragment base. The adapter it builds uses the
 * fragment's image fetcher, a task fills that adapter, and tapping a row opens EventDetails for
 * that promotion.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.seldevan.mybbg.adapter.PromotionListAdapter;
import com.seldevan.mybbg.model.Promotion;
import com.seldevan.mybbg.task.ProgressPromotionListAsyncTask;

public class LatestEvents extends EventFragment {

	public static final String TAG = LatestEvents.class.getSimpleName();
	PromotionListAdapter mAdapter;
	

	private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			Intent intent = new Intent();
			// Reads from the adapter created in getAdapter, so a click before that call would find
			// no adapter.
			Promotion c = (Promotion)mAdapter.getItem(pos);
			// The promotion is passed whole as the "promo" extra.
			intent.putExtra("promo", c);
			intent.setClass(getActivity(), EventDetails.class);
			startActivity(intent);
		}
		
	};
	@Override
	protected AdapterView.OnItemClickListener getListener() {
		return mListener;
	}
	
	@Override
	protected void executeTask() {
		// Passes mAdapter, so it relies on getAdapter having been called first.
		new ProgressPromotionListAsyncTask(mAdapter, this.getProgressBar(),this.getTextView(), this.getListView()).execute();
	}

	@Override
	protected BaseAdapter getAdapter() {
		// Each call creates a fresh adapter and replaces mAdapter.
		mAdapter = new PromotionListAdapter(this.getActivity(), this.getImageFetcher());	
		return mAdapter;
	}

}
