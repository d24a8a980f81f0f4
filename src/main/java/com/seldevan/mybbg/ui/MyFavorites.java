/*
 * Fragment that lists the user's wishlist items and reloads them from the server when it starts
 * and when a detail screen returns. A WishListAdapter, filled by MyFavoritesAsyncTask and backed
 * by an ImageFetcher with a memory and disk cache, drives the ListView. Tapping a row packs its
 * product fields into extras and opens MyFavoriteList for a result. A right swipe, detected by
 * GestureListener, marks the swiped row as a delete target through the adapter, and the next
 * touch-down clears that mark.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.WishListAdapter;
import com.seldevan.mybbg.model.Good;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.WishList;
import com.seldevan.mybbg.task.MyFavoritesAsyncTask;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

public class MyFavorites extends Fragment {
	/**
	 * Static, so the one adapter is shared by all instances of this fragment and replaced on every
	 * onCreateView.
	 */
	private static WishListAdapter adapter;
	ProgressBar _progress;
	boolean run=true;
	TextView tview;
	ProgressDialog pd;
	private ListView list;
	private ImageFetcher mImageFetcher;
	private static final String IMAGE_CACHE_DIR = "images";
	private GestureDetector gestureDetector;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.myfavorites, container, false);
		//初始化
		_progress = (ProgressBar) view.findViewById(R.id.main_progress);
		
		Context context = getActivity();
		// Fixed pixel size the ImageFetcher resizes thumbnails to.
		int width = 295;
		int height = 90;
		
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		mImageFetcher = new ImageFetcher(context, width, height);
		// Registers the image cache through the hosting activity's fragment manager.
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.events_placeholder);
		
		adapter = new WishListAdapter(getActivity(), mImageFetcher);
		list = (ListView) view.findViewById(R.id.list);
		tview = (TextView) view.findViewById(R.id.tview);
		pd = new ProgressDialog(getActivity());
		list.setAdapter(adapter);
		// Swipe gestures mark list items for deletion
		gestureDetector = new GestureDetector(getActivity(), new GestureListener());
		TouchListener onTouchListener = new TouchListener();
		list.setOnTouchListener(onTouchListener);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the WishList row at the tapped position. Its Good supplies the product
				// fields, and the row's creation date becomes the "date" extra.
				WishList g = (WishList) adapter.getItem(position);
				Good c = g.getGood();
				Intent i = new Intent();
				Bundle data = new Bundle();
				
				data.putInt("id", c.getId());
				data.putString("name", c.getName());
				data.putString("date", g.getCreateDate());
				data.putString("image", c.getFullImageUrl());
				data.putString("desc", c.getDescription());
				data.putString("offer", c.getPrice());
				i.putExtras(data);
				i.setClass(getActivity(), MyFavoriteList.class);
				// Request code 0 is the value onActivityResult checks before reloading the list.
				startActivityForResult(i, 0);
				// Drops the tapped row from the adapter right after launching the detail screen;
				// the list is refilled from the server on return.
				fresh(position);
			}
		});
		return view;
	}
	public void fresh(int position) {
		adapter.removed(position);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code triggers a reload, whether the detail screen closed with RESULT_OK or
		// with RESULT_CANCELED after a deletion.
		if (requestCode == 0) {
			if (Utils.isNetworking(getActivity())) {
				adapter.notifyDataSetChanged();
				MyFavoritesAsyncTask loadFeedData = new MyFavoritesAsyncTask(
						adapter, Mrefs.MREF,pd,tview, list);
				loadFeedData.execute();
			} else {
				Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_LONG).show();
			}
	    }
	}
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start of the fragment, not only the first, so the list is fetched again
		// whenever it becomes visible.
		if (Utils.isNetworking(getActivity())) {
			MyFavoritesAsyncTask loadFeedData = new MyFavoritesAsyncTask(adapter,
					Mrefs.MREF,pd,tview, list);
			loadFeedData.execute();
		} else {
			Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_LONG).show();
		}
		Log.e("状态:","onstart"); 
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog may still be showing when the fragment is destroyed, so it is dismissed here.
		if(pd!=null)
			pd.dismiss();
	}

	protected class TouchListener implements View.OnTouchListener {

		public boolean onTouch(View v, MotionEvent e) {
			// Every touch on the list passes through the gesture detector, and its return value
			// tells the ListView whether the touch was consumed.
			return gestureDetector.onTouchEvent(e);
		}
	}
	protected class GestureListener extends GestureDetector.SimpleOnGestureListener{
		/**
		 * Thresholds are in pixels and pixels per second. A swipe must travel at least 150 px
		 * sideways, drift less than 100 px vertically and move at least 100 px/s horizontally.
		 */
		private static final int SWIPE_MIN_DISTANCE = 150;
		private static final int SWIPE_MAX_OFF_PATH = 100;
		private static final int SWIPE_THRESHOLD_VELOCITY = 100;
		/**
		 * True while a row is marked for deletion. The next touch-down then clears the mark and
		 * forgets the stored down event instead of storing a new one.
		 */
		private boolean mSelected = false;
		/**
		 * Fallback start event for onFling when the detector hands over a null first event.
		 */
		private MotionEvent mLastOnDownEvent = null;
		@Override
	    public boolean onDown(MotionEvent e) {
	        // 每次按下的时候 更新当前按下的位置 之后判断motionEvent 不再获取
			if (mSelected) {
				adapter.setDeleteTarget(-1, list);
				mSelected = false;
				mLastOnDownEvent = null;
			} else {
				mLastOnDownEvent = e;
			}
			return super.onDown(e);
	    }
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (e1 == null) {
				e1 = mLastOnDownEvent;
			}
			if (e1 == null || e2 == null) return false;

			float dX = e2.getX() - e1.getX();
			// dY is measured upward, but only its magnitude is used.
			float dY = e1.getY() - e2.getY();
			if (Math.abs(dY) < SWIPE_MAX_OFF_PATH &&
					Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY &&
					Math.abs(dX) >= SWIPE_MIN_DISTANCE) {
				// Only left-to-right swipes mark a row; a qualifying right-to-left swipe is still
				// consumed but marks nothing. Example: moving from x=20 to x=200 with 30 px
				// vertical drift at 500 px/s gives dX=180, so the row under the starting point
				// becomes the delete target.
				if (dX > 0) {
					// The row is taken from where the swipe started. pointToPosition returns -1
					// when no row is there, the same value onDown uses to clear the mark.
					int position = list.pointToPosition(
							(int) e1.getX(), (int) e1.getY());
					adapter.setDeleteTarget(position, list);
					mSelected = true;
				}
				return true;
			}
			return false;
		}
	}
}
