/*
 * Shows text search results in a grid for the "key" extra sent by SearchGoods, filled by
 * SearchGoodsAsyncTask through SearchGoodsAdapter. The finish button closes the screen, and
 * tapping a result opens ProductDetails.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.SearchGoodsAdapter;
import com.seldevan.mybbg.db.StoreFinder;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.SearchGoodsAsyncTask;
import com.seldevan.mybbg.util.Utils;

public class SearchList extends Activity {
	private SearchGoodsAdapter adapter;
	String mref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist);
		Button finish = (Button)this.findViewById(R.id.finish);
		GridView list = (GridView) this.findViewById(R.id.cooklist);
		StoreFinder finder = StoreFinder.getInstance(this);
		mref = finder.fetchMac();
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				SearchList.this.finish();
			}
        	
        });
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// id is the row id, passed as a long because ProductDetails reads it with
				// getLongExtra.
				intent.putExtra("id", id);
				intent.setClass(SearchList.this, ProductDetails.class);
				startActivity(intent);
			}
		});
		adapter = new SearchGoodsAdapter(this);
		list.setAdapter(adapter);
		Intent intent = getIntent();
    	// The intent must carry extras, since getExtras returns null otherwise.
    	Bundle bundle =  intent.getExtras();
    	//获取bundle中的数据
    	String key = bundle.getString("key");
    	if(Utils.isNetworking(this)) {
			// The task gets the adapter to fill with results and runs only when a connection
			// exists. Offline, only a toast appears and the grid stays empty.
			SearchGoodsAsyncTask search = new SearchGoodsAsyncTask(adapter, key, Mrefs.MREF);
			search.execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
		}
	}
}
