/*
 * Lists the child categories of the category whose "id" arrives in the intent, fetched from the
 * web service in the background. Tapping a row opens another SubCategories screen if that category
 * has children, otherwise SearchGoods, passing the row's id and name. Submitting the search bar
 * opens SearchGoods with "query". The select button opens SearchList with the search field's text
 * as "key".
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.PromotedGoodsAdapter;
import com.seldevan.mybbg.async.SelectService;
import com.seldevan.mybbg.model.Category;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.ui.widget.SearchBar;
import com.seldevan.mybbg.util.Utils;

import java.util.ArrayList;

public class SubCategories extends Activity implements SearchBar.OnQueryTextListener{
	private ProgressBar _progress;
	private PromotedGoodsAdapter _adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.type);
    	SearchBar searchbar = (SearchBar)findViewById(R.id.search_bar);
    	searchbar.setOnQueryTextListener(this);
    	MAImageButton finish = (MAImageButton)findViewById(R.id.title_btn4);
    	finish.setVisibility(View.VISIBLE);
    	finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	final EditText searchText = (EditText)findViewById(R.id.search_bar_et);
    	Button selectbar = (Button)findViewById(R.id.selectbar);
    	selectbar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				data .putString("key", searchText.getText().toString());
				intent.putExtras(data);
				intent.setClass(SubCategories.this, SearchList.class);
				SubCategories.this.startActivity(intent);
				
			}
		});
    	
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The intent must carry extras; if "id" is absent, getInt returns 0 and children of parent
		// 0 are requested.
		final int id = extras.getInt("id");

    	ListView list = (ListView)findViewById(R.id.listview);

		_progress = (ProgressBar)findViewById(R.id.main_progress);

		if(Utils.isNetworking(this)){
			if(_adapter != null){
				_adapter.notifyDataSetChanged();
			}
			// The fetch runs only when the network is up; otherwise a toast is shown and the list
			// stays empty.
			CategoryListAsyncTask task = new CategoryListAsyncTask(id);
			task.execute();		
		}else{
			Toast.makeText(this, R.string.networking, Toast.LENGTH_LONG).show();
		}


		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// The row's Category is read back from the adapter that onPostExecute installed.
				Category c = (Category)adapterView.getAdapter().getItem(position);
								
				Intent intent = new Intent();
				Bundle data = new Bundle();
				if(c.getHasSub()){
					intent.setClass(SubCategories.this, SubCategories.class);
				}else{
					intent.setClass(SubCategories.this, SearchGoods.class);
				}
				data.putInt("id", c.getId()); 
				data.putString("name", c.getName());
				intent.putExtras(data);
				SubCategories.this.startActivity(intent);

			}
		});
		
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putString("query", query); 
		intent.putExtras(data); 
		intent.setClass(this, SearchGoods.class);
		startActivity(intent);
		// Returning true marks the query as handled by this screen.
		return true;
	}
	
	/**
	 * Inner class, so it can reach _progress and the activity's views from its callbacks on the UI
	 * thread.
	 */
	class CategoryListAsyncTask extends AsyncTask<Void, Void, ArrayList<Category>>{
		private int headCategory;

		@Override
		protected void onPreExecute() {		
			super.onPreExecute();
			_progress.setVisibility(View.VISIBLE);
		}

		public CategoryListAsyncTask(int id){
			headCategory = id;
		}

		@Override
		protected ArrayList<Category> doInBackground(Void... params) {
			// Runs off the UI thread. With headCategory 12, the request URL is G.BBGWebService
			// followed by "getCategories?parentId=12".
			return new SelectService(G.BBGWebService + "getCategories?parentId=" + headCategory).getEntries();
		}

		@Override
		protected void onPostExecute(ArrayList<Category> entries) {
			_progress.setVisibility(View.GONE);
			// A null result only hides the progress bar and leaves the list as it was.
			if (entries != null) {
				ListView list = (ListView)findViewById(R.id.listview);
				list.setAdapter(new ArrayAdapter<Category>(SubCategories.this, android.R.layout.simple_list_item_1, entries) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// simple_list_item_1's root view is a TextView, so the cast holds. Setting
						// getName() here shows the category name instead of its toString.
						TextView name = (TextView)super.getView(position, convertView, parent);
						name.setText(getItem(position).getName());
						return name;
					}
				});
			}
		}
	}
}
