/*
 * Supplies only the background fetch for the new-store list, DMNewStoreService.getDMStores. The
 * adapter, progress dialog, text view and list view are passed unchanged to the CustomAsyncTask
 * base constructor.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.CustomAsyncTask;
import com.seldevan.mybbg.adapter.DMNewStoreAdapter;
import com.seldevan.mybbg.async.DMNewStoreService;
import com.seldevan.mybbg.model.DStore;

import java.util.ArrayList;

public class DMNewStoreAsyncTask extends CustomAsyncTask<DStore> {

	public DMNewStoreAsyncTask(DMNewStoreAdapter adapter,
			ProgressDialog progress, TextView text, ListView list) {
		super(adapter, progress, text, list);
	}

	@Override
	protected ArrayList<DStore> doInBackground(Void... params) {
		DMNewStoreService newStores = new DMNewStoreService();
        return newStores.getDMStores();
	}

}
