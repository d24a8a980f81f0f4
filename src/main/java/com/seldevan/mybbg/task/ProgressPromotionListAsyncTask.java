/*
 * Fetches the promotions in progress through PromotionService on a worker thread. The adapter,
 * progress dialog, text and list views go to CustomAsyncTask, which keeps every other lifecycle
 * step.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.CustomAsyncTask;
import com.seldevan.mybbg.adapter.PromotionListAdapter;
import com.seldevan.mybbg.async.PromotionService;
import com.seldevan.mybbg.model.Promotion;

import java.util.ArrayList;

public class ProgressPromotionListAsyncTask extends
		CustomAsyncTask<Promotion> {

	public ProgressPromotionListAsyncTask(PromotionListAdapter adapter,
			ProgressDialog bar, TextView text, ListView list) {
		super(adapter, bar, text, list);
	}

	@Override
	protected ArrayList<Promotion> doInBackground(Void... params) {
		return (new PromotionService().getPromosInProgress());
	}

}
