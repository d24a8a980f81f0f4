/*
 * Loads the favorites of one type for an mref through GetFavoritesService. A progress dialog is
 * shown before the request and hidden once the views are updated. A null list shows the
 * empty-state text and hides the list, while any other list, even an empty one, hides the text and
 * fills the adapter.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.GetFavoriteAdapter;
import com.seldevan.mybbg.model.Favorite;

import java.util.ArrayList;

public class GetFavoritesAsyncTask extends
		AsyncTask<Void, Void, ArrayList<Favorite>> {
	private final GetFavoriteAdapter mAdapter;
	private int type;
	private String mref;
	ProgressDialog bar;
	ListView list;
	TextView text;
	public GetFavoritesAsyncTask(GetFavoriteAdapter adapter, int type,
			String mref,ProgressDialog bar,TextView text,ListView list) {
		this.mAdapter = adapter;
		this.bar=bar;
		this.type = type;
		this.text=text;
		this.list=list;
		this.mref = mref;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		bar.setMessage("读取中...");
		bar.show();

	}
	
	@Override
	protected ArrayList<Favorite> doInBackground(Void... params) {
		GetFavoritesService favorites = new GetFavoritesService();
		// type is sent in the request as a decimal string, so 2 becomes "2", alongside mref.
		return favorites.getFavorites(mref, type);
	}

	@Override
	protected void onPostExecute(ArrayList<Favorite> result) {
		if (result==null) {
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		}else {
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			mAdapter.upDateEntries(result);
		}
		bar.hide();
	}
}
