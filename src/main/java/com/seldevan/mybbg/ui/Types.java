/*
 * Lists promoted goods with images and offers two ways into search. onCreateView builds the image
 * fetcher, adapter and progress dialog. onActivityCreated then starts CategoryListAsyncTask, which
 * shows the dialog, fetches Mrefs.MREF's promoted goods through CategoryService off the UI thread,
 * and either fills the adapter or shows an empty message. Tapping a row opens the ActivityGoods
 * screen with the item, submitting the search bar opens SearchGoods with "query", and selectbar
 * opens SearchList. Pausing stops image work and flushes the cache; destroying closes the cache
 * and dismisses the dialog.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.PromotedGoodsAdapter;
import com.seldevan.mybbg.async.CategoryService;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.ui.widget.SearchBar;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class Types extends Fragment implements SearchBar.OnQueryTextListener {

	public static final String TAG = Types.class.getSimpleName();

	/**
	 * Directory name passed to ImageCacheParams for the image cache.
	 */
	private static final String IMAGE_CACHE_DIR = "images";

	private ImageFetcher mImageFetcher;

	private PromotedGoodsAdapter _adapter;

	private ProgressBar _progress;
	ListView listview;
	TextView tview;
	ProgressDialog pd;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View mainArea = inflater.inflate(R.layout.type, container, false);
		TextView title = (TextView) mainArea.findViewById(R.id.title);
		title.setText(R.string.recommended_products);
		((SearchBar) mainArea.findViewById(R.id.search_bar)).setOnQueryTextListener(this);
		final EditText searchText = (EditText) mainArea.findViewById(R.id.search_bar_et);
		mainArea.findViewById(R.id.selectbar).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// As on SubCategories: the typed text goes to SearchList under "key".
				Intent intent = new Intent();
				Bundle data = new Bundle();
				data.putString("key", searchText.getText().toString());
				intent.putExtras(data);
				intent.setClass(getActivity(), SearchList.class);
				startActivity(intent);
			}
		});
		// One dialog per view, shared with the list task, which shows and hides it; onDestroy
		// dismisses it.
		pd=new ProgressDialog(getActivity());
		
		Context context=getActivity();
		// These are passed to ImageFetcher as the image width and height.
		int width=295;
		int height=90;
		
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				context, IMAGE_CACHE_DIR);

		// 0.25 is handed to the cache as its share of memory.
		cacheParams.setMemCacheSizePercent(0.25f);

		mImageFetcher = new ImageFetcher(context, width, height);
		// The cache must be attached before the adapter loads images; onPause flushes it and
		// onDestroy closes it.
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
				cacheParams);
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.events_placeholder);

		_progress=(ProgressBar) mainArea.findViewById(R.id.main_progress);
		
		listview=(ListView) mainArea.findViewById(R.id.listview);
		tview=(TextView) mainArea.findViewById(R.id.tview);
		_adapter = new PromotedGoodsAdapter(getActivity(), mImageFetcher);
		listview.setAdapter(_adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int position, long id) {
				// The items are the model ActivityGoods, which shares its simple name with the ui
				// ActivityGoods screen opened below, hence the full name.
				com.seldevan.mybbg.model.ActivityGoods c = (com.seldevan.mybbg.model.ActivityGoods) adapterView.getAdapter()
						.getItem(position);

				Intent intent = new Intent();
				intent.putExtra("product", c);
				intent.setClass(getActivity(), ActivityGoods.class);
				startActivity(intent);

			}
		});
		 return mainArea;
	}

	// 查询框监听器
	@Override
	public boolean onQueryTextSubmit(String query) {

		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("query", query);
		intent.putExtras(b);
		intent.setClass(getActivity(), SearchGoods.class);
		startActivity(intent);

		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Having no network only shows a warning. The task below still runs, and a null result
		// brings up the empty-text view.
		if (!Utils.isNetworking(getActivity())) // 没有网络
			Toast.makeText(getActivity(), R.string.networking,
					Toast.LENGTH_LONG).show();

		// Runs after onCreateView, so tview, listview, pd and _adapter are already set.
		new CategoryListAsyncTask(tview, listview,pd).execute();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	class CategoryListAsyncTask extends
			AsyncTask<Void, Void, ArrayList<com.seldevan.mybbg.model.ActivityGoods>> {

		TextView text;
		ListView list;
		ProgressDialog pds;
		
		public CategoryListAsyncTask(TextView text, ListView list,ProgressDialog pd) {
			this.text = text;
			this.list = list;
			this.pds=pd;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pds.setMessage("读取中...");
			pds.show();
		}

		@Override
		protected ArrayList<com.seldevan.mybbg.model.ActivityGoods> doInBackground(Void... params) {
			return new CategoryService().getPromoted(Mrefs.MREF);
		}

		@Override
		protected void onPostExecute(ArrayList<com.seldevan.mybbg.model.ActivityGoods> entries) {

			// Null means nothing came back, and the screen shows "无记录". Any non-null list, even an
			// empty one, shows the list view instead.
			if (entries == null) {
				text.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
				text.setText("无记录");
			} else {
				text.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);

				_adapter.upDateEntries(entries);
			}
			// hide keeps the dialog object for reuse; the final dismiss happens in onDestroy.
			pds.hide();

		};

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause: images load while the fragment is resumed. On pause, pending image
		// tasks exit early and cached data is flushed.
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
		pd.dismiss();
	}
}
