/*
 * Fetches the new-goods list through NewProductService on a worker thread. The constructor passes
 * the adapter, progress dialog, text and list views to CustomAsyncTask, and this class overrides
 * no other lifecycle step.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.CustomAsyncTask;
import com.seldevan.mybbg.adapter.ProductListAdapter;
import com.seldevan.mybbg.async.NewProductService;
import com.seldevan.mybbg.model.NewProduct;

import java.util.ArrayList;

public class NewGoodsAsyncTask extends CustomAsyncTask<NewProduct> {

	public NewGoodsAsyncTask(ProductListAdapter adapter, ProgressDialog bar,
			TextView text, ListView list) {
		super(adapter, bar, text, list);
	}

	@Override
	protected ArrayList<NewProduct> doInBackground(Void... params) {
		return (new NewProductService().getNewGoods());
	}

}
