/*
 * Shows a list of tips of one type: the caller passes the type and a title in the intent extras,
 * and a background task fills the list when a network is present. Tapping a row opens the cooking
 * screen for that tip. Row images are loaded through one image fetcher, with a disk and memory
 * cache, that the adapter shares. The progress dialog is handed to the task and is dismissed when
 * the activity is destroyed.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.MybbgTipAdapter;
import com.seldevan.mybbg.model.Tip;
import com.seldevan.mybbg.task.MybbgTipAsyncTask;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

public class MybbgTipsCookActivity extends FragmentActivity {	
	private static final String IMAGE_CACHE_DIR = "images";
	private ImageFetcher mImageFetcher;

	/**
	 * Created in onCreate and passed to the loading task; onDestroy dismisses it so no dialog
	 * outlives the activity's window.
	 */
	ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mbbg_profile_tips_cook);
		
		MAImageButton back = (MAImageButton)findViewById(R.id.title_btn4);
		back.setVisibility(View.VISIBLE);
		
		TextView tview = (TextView)findViewById(R.id.tview);
		
		pd = new ProgressDialog(this);
			
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		// The extras are required: with no bundle, getExtras returns null and the reads below
		// fail.
		Bundle data = intent.getExtras();
		int type = data.getInt("type");
		String name = data.getString("name");
		
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(name);
		
		
		// The cache lives in the "images" directory and its memory part gets 0.25 as its size
		// percent; the fetcher then requests images at 296 by 189 and shows the placeholder until
		// each arrives.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f);

		mImageFetcher = new ImageFetcher(this, 296, 189);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.events_placeholder);

		MybbgTipAdapter adapter = new MybbgTipAdapter(this, mImageFetcher);
		
		ListView lv = (ListView)findViewById(R.id.mbbg_profile_tips_cook);
		lv.setAdapter(adapter);
		
		if (Utils.isNetworking(this)) {
			adapter.notifyDataSetChanged();
			MybbgTipAsyncTask loadFeedData = new MybbgTipAsyncTask(adapter, type, pd, tview, lv);
			loadFeedData.execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_LONG).show();
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				// The tip is read back from the adapter at the tapped position, and its id and
				// name go to the cooking screen as extras.
				Tip c = (Tip)parent.getAdapter().getItem(position);

				Intent intent = new Intent();
				
				Bundle data = new Bundle();
				data.putInt("id", c.getId());
				data.putString("name", c.getName());
				
				intent.putExtras(data);
				intent.setClass(MybbgTipsCookActivity.this, Cooking.class);
				startActivity(intent);				
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (pd != null) {
			pd.dismiss();
		}

	}

}
