/*
 * Lists products in a grid, either as search results for a text query or as the goods of one
 * category. The launching extras pick the mode: a "query" string means a text search, otherwise
 * "id" and "name" select a category. ProductSearchAsyncTask reads _id in the background to choose
 * the ProductService call, so _id must be set before each execute. A query from the search bar
 * resets _id to 0. The select button sends the typed text to SearchList, and tapping an item opens
 * ProductDetails.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.GoodsByCategoryAdapter;
import com.seldevan.mybbg.async.ProductService;
import com.seldevan.mybbg.model.Product;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.ui.widget.SearchBar;
import com.seldevan.mybbg.util.Utils;

import java.util.ArrayList;

public class SearchGoods extends Activity implements SearchBar.OnQueryTextListener{
	private GoodsByCategoryAdapter _adapter;
	private ProgressBar _progressBar;
	private TextView _categoryName;
	/**
	 * 0 means a text search, and any other value is a category id used by the background task.
	 */
	private int _id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cookie);
		SearchBar searchbar = (SearchBar)findViewById(R.id.search_bar);
		searchbar.setOnQueryTextListener(this);
		final EditText searchText = (EditText)findViewById(R.id.search_bar_et);
		Button selectbar = (Button)this.findViewById(R.id.selectbar);
		MAImageButton backbtn = (MAImageButton) this.findViewById(R.id.title_btn4);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchGoods.this.finish();
			}
		});
		selectbar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
	        	Bundle bundle = new Bundle();
	        	//将数据存放到bundle中
	        	bundle.putString("key", searchText.getText().toString());
	        	//将bundle中的数据传送到下一个intent中
	        	intent.putExtras(bundle);
	        	intent.setClass(SearchGoods.this, SearchList.class);
	        	startActivity(intent);
			}
		});
		_categoryName = (TextView)this.findViewById(R.id.tview);
		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		// The launching intent must carry extras, because getExtras returns null otherwise and
		// this line would throw.
		String keywords = extra.getString("query");
		if(keywords == null) {
			// In category mode a missing "id" makes getInt return 0, so the task falls back to a
			// text search using the name.
			_id = extra.getInt("id");
			keywords = extra.getString("name");
		}
		_categoryName.setText(keywords);
		_adapter = new GoodsByCategoryAdapter(this);
		GridView list = (GridView) this.findViewById(R.id.cooklist);
		list.setAdapter(_adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(SearchGoods.this, ProductDetails.class);
				// Passes the adapter's row id as a long, which ProductDetails reads with
				// getLongExtra.
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		
		_progressBar = (ProgressBar) findViewById(R.id.main_progress);
		
		if(Utils.isNetworking(this)) {
			_adapter.notifyDataSetChanged();
			new ProductSearchAsyncTask().execute(keywords);
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Reset before executing so the task searches by text instead of the category shown
		// earlier.
		_id = 0;
		_categoryName.setText(query);
		new ProductSearchAsyncTask().execute(query);
		return true;
	}
	
	class ProductSearchAsyncTask extends AsyncTask<String, Void, ArrayList<Product>> {		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			_progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<Product> doInBackground(String... params) {
			ProductService svc = new ProductService();
			// Reads the field when the task runs, so _id 7 loads category 7 and ignores params[0].
			return _id == 0 ? svc.searchProduct(params[0]) :
				svc.getGoodsByCategory(_id);
			
		}
		
		@Override
		protected void onPostExecute(ArrayList<Product> entries) {
			// onPostExecute runs on the UI thread, so the adapter and progress bar can be updated
			// here.
			_adapter.upDateEntries(entries);
			_progressBar.setVisibility(View.GONE);
		}
	}
}
