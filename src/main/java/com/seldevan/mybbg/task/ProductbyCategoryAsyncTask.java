/*
 * Loads the products for one category id through ProductService on a worker thread and passes the
 * list to the adapter on the UI thread.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.GoodsByCategoryAdapter;
import com.seldevan.mybbg.async.ProductService;
import com.seldevan.mybbg.model.Product;

import java.util.ArrayList;

public class ProductbyCategoryAsyncTask  extends AsyncTask<Void, Void, ArrayList<Product>> {
	private final GoodsByCategoryAdapter mAdapter;
	private int id;
	public ProductbyCategoryAsyncTask(GoodsByCategoryAdapter adapter, int id){
		mAdapter = adapter;
		this.id = id;
	}
	@Override
	protected ArrayList<Product> doInBackground(Void... params) {
		return (new ProductService().getGoodsByCategory(id));
	}

	@Override
	protected void onPostExecute(ArrayList<Product> result) {
		// There is no null check or view toggling here: whatever the service returns, including
		// null, goes to the adapter.
		mAdapter.upDateEntries(result);
	}
}
