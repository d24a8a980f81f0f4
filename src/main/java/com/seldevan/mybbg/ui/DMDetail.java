/*
 * Shows flyers by province in a paged gallery. When online at activity creation, a progress dialog
 * shows and a background task loads the province list into the province adapter, and an observer
 * on that adapter selects the first province when the data changes. Selecting a province, either
 * this way or from the popup opened by the province button, sets the button text and starts a task
 * that loads that province's flyer summaries into the pager adapter, with the same dialog passed
 * along. An image fetcher with a cache feeds the pager and follows the lifecycle: pause flushes
 * it, resume lets work run again, destroy closes it.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.DMAdapter;
import com.seldevan.mybbg.adapter.ProvinceAdapter;
import com.seldevan.mybbg.async.DMProviceService;
import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.task.DMDetailAsyncTask;
import com.seldevan.mybbg.ui.lbs.LocationPopup;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class DMDetail extends  Fragment implements OnProvinceSelectListener{

	private static String TAG;
	static {
		TAG = DMDetail.class.getSimpleName();
	}
	
	private static final String IMAGE_CACHE_DIR = "images";
	private DMAdapter _dmAdapter;
	private Button _searchBtn;
	private Spinner _spinner;
	private ProvinceAdapter _provinceAdapter;
	ViewPager pager;
	TextView tview;
	ProgressDialog _progress;
	Button provinceButton = null;

	private ImageFetcher mImageFetcher;

	/**
	 * Views found here are used by later callbacks, so this must run before onActivityCreated,
	 * which the fragment lifecycle ensures.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.dmhunan, container, false);
		provinceButton = (Button)v.findViewById(R.id.province);
		_progress = new ProgressDialog(getActivity());
		_provinceAdapter = new ProvinceAdapter(getActivity());
		tview=(TextView)v.findViewById(R.id.tview);
		
		// Runs when the adapter reports a change, so a reload resets the choice to the first
		// entry; an empty list selects nothing.
		_provinceAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				/* set the default province */
				if (_provinceAdapter.getCount() > 0) {
					Province prov = (Province)_provinceAdapter.getItem(0);
					onProvinceSelected(prov);
				}
			}
		});
		// Same view as provinceButton; both fields refer to the province button.
		_searchBtn = (Button) v.findViewById(R.id.province);
		_searchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LocationPopup.ProvincePopup dw = new LocationPopup.ProvincePopup(v, _provinceAdapter, R.layout.drop_down_layout);
				dw.setOnProvinceSelectListener(DMDetail.this);
				dw.showLikePopDownMenu();
			}
		});

		// The fetcher must exist before initCoverPages, which hands it to the pager adapter.
		initImageFetcher();
		initCoverPages(v);
		return v;
	}

	/**
	 * The province id is narrowed to int, so an id outside the int range wraps.
	 */
	private void GetDMSummaries(long provinceId) {
		DMDetailAsyncTask loadFeedData= new DMDetailAsyncTask(_dmAdapter, (int)provinceId, _searchBtn, tview, pager, _progress);
		loadFeedData.execute();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (Utils.isNetworking(getActivity())){
			// Non-cancelable so the user cannot dismiss it while provinces load; it is hidden here
			// only on an empty result, otherwise it is handed on to the summaries task.
			_progress.setCancelable(false);
			_progress.setMessage("读取中...");
			_progress.show();
			GetProvinceTask loadProvinces = new GetProvinceTask(_progress);
			loadProvinces.execute();
		}else{
			Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	public void onStart() {
		super.onStart();
	}

	public boolean onProvinceSelected(Province province) {
		_searchBtn.setText(province.getName());
		if (Utils.isNetworking(getActivity())){
			GetDMSummaries(province.getId());
		}else{
			Toast.makeText(getActivity(), "无网络连接",Toast.LENGTH_LONG).show();
		}
		// Always returns false.
		return false;
	}



	private void initImageFetcher() {
		Context context=this.getActivity();
		  DisplayMetrics dm = new DisplayMetrics();
	        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int height=dm.heightPixels;
		int width=dm.widthPixels;
		int longest = (height > width ? height : width) / 2;
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);

		// Allocate a quarter of the per-app memory class to this image
		// cache
		cacheParams.setMemCacheSizePercent(0.25f);

		// Target size is the full screen in pixels, for example 720 by 1280 on such a display.
		mImageFetcher = new ImageFetcher(context, width, height);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
		mImageFetcher.setImageFadeIn(false);
	}

	private void initCoverPages(View mainArea) {
		pager = (ViewPager) mainArea.findViewById(R.id.gallery);

		_dmAdapter = new DMAdapter(getActivity(), mImageFetcher);
		pager.setAdapter(_dmAdapter);
		// Keeps two pages on each side alive so neighbouring flyers are already laid out when
		// swiped to.
		pager.setOffscreenPageLimit(2);
		pager.setPageMargin(10); // margin between 1st and 2nd pages
		// Lets pages draw outside the pager's bounds, so neighbouring flyers can show at the
		// edges.
		pager.setClipChildren(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mImageFetcher != null) {
			mImageFetcher.setExitTasksEarly(false);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mImageFetcher != null) {
			// Work is unpaused and told to exit early so pending loads stop quickly while hidden,
			// and the cache is flushed so its entries are kept for next time.
			mImageFetcher.setPauseWork(false);
			mImageFetcher.setExitTasksEarly(true);
			mImageFetcher.flushCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mImageFetcher != null) {
			mImageFetcher.closeCache();
		}
		// Dismissing here keeps a showing dialog from outliving the fragment.
		if (_progress != null)
			_progress.dismiss();
	}

	class GetProvinceTask extends AsyncTask<Void, Void, ArrayList<Province>> {

		ProgressDialog _progress;
		public GetProvinceTask(ProgressDialog progress) {
			_progress = progress;
		}

		@Override
		protected ArrayList<Province> doInBackground(Void... params) {
			DMProviceService service = new DMProviceService();
			return service.getDMProvinces();
		}

		@Override
		protected void onPostExecute(ArrayList<Province> result) {
			// With no provinces the button shows a placeholder and the dialog is hidden; the
			// adapter is still updated with the result.
			if(result==null||result.size()==0){
				provinceButton.setText("无");
				_progress.hide();
				Toast.makeText(getActivity(), "暂时没有海报", Toast.LENGTH_SHORT).show();
			}
			_provinceAdapter.upDateEntries(result);
		}
	}
}
