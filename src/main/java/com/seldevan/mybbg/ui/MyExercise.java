/*
 * Fragment listing the user's favorites of type 1. GetFavoritesAsyncTask fills a
 * GetFavoriteAdapter whose images come from an ImageFetcher with a memory cache. The task runs on
 * every onStart and again when the detail screen opened with request code 0 returns. Tapping a row
 * passes the Favorite to MyExerciseList. List touches go through a GestureDetector: a rightward
 * fling marks the row where it began as the adapter's delete target, and the next touch-down
 * clears the mark.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.seldevan.mybbg.adapter.GetFavoriteAdapter;
import com.seldevan.mybbg.model.Favorite;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.GetFavoritesAsyncTask;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

public class MyExercise extends Fragment {

	/**
	 * The account key and favorite type are fixed for this fragment and passed to every load task.
	 */
	String mref = Mrefs.MREF;
	int type = 1;

	ProgressDialog pd;

	ProgressBar _progress;
	GetFavoriteAdapter adapter;

	private GestureDetector gestureDetector;

	ListView list;

	private ImageFetcher mImageFetcher;

	TextView tview;

	/**
	 * Subdirectory name given to ImageCacheParams for the on-disk image cache.
	 */
	private static final String IMAGE_CACHE_DIR = "images";

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myfavorites, container, false);

		// Created once per view. onDestroy dismisses it only if it exists.
		pd = new ProgressDialog(getActivity());

		Context context = getActivity();

		// Pixel size passed to the ImageFetcher constructor for list images.
		int width = 295;
		int height = 90;

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				context, IMAGE_CACHE_DIR);

		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of
													// app memory

		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		mImageFetcher = new ImageFetcher(context, width, height);
		mImageFetcher.addImageCache(getActivity()
				.getSupportFragmentManager(), cacheParams);
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.events_placeholder);

		adapter = new GetFavoriteAdapter(getActivity(), mImageFetcher);

		list = (ListView) view.findViewById(R.id.list);
		tview = (TextView) view.findViewById(R.id.tview);
		_progress = (ProgressBar) view.findViewById(R.id.main_progress);

		list.setAdapter(adapter);

		gestureDetector = new GestureDetector(getActivity(),
				new GestureListener());
		TouchListener onTouchListener = new TouchListener();

		// The listener only forwards events to the GestureDetector. When that returns false the
		// ListView still handles the event, so scrolling and item clicks keep working.
		list.setOnTouchListener(onTouchListener);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read straight from this.adapter, which is the adapter bound to the
				// list.
				Favorite fav = (Favorite) adapter.getItem(position);

				Intent intent = new Intent();
				intent.putExtra("fav", fav);
				intent.setClass(getActivity(), MyExerciseList.class);
				// Fragment.startActivityForResult sends the result back to this fragment's
				// onActivityResult with request code 0.
				startActivityForResult(intent, 0);
				adapter.removed(position);
			}
		});

		return view;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs for any resultCode, as long as the network check passes.
		if (requestCode == 0) {

			if(Utils.isNetworking(getActivity())){
				adapter.notifyDataSetChanged();
				GetFavoritesAsyncTask loadFeedData = new GetFavoritesAsyncTask(
						adapter, type, mref, pd, tview, list);
				loadFeedData.execute();
			}else{
				Toast.makeText(getActivity(),
						R.string.networking, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(Utils.isNetworking(getActivity())){
			GetFavoritesAsyncTask loadFeedData = new GetFavoritesAsyncTask(
					adapter, type, mref, pd, tview, list);
			loadFeedData.execute();
		}else{
			Toast.makeText(getActivity(),
					R.string.networking, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Recognises a horizontal rightward fling as "select this row for deletion". The selection
	 * lasts only until the next touch-down.
	 */
	protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Fallback start event for onFling when the detector passes a null e1. It is cleared when
		 * a selection is dismissed.
		 */
		private MotionEvent mLastOnDownEvent = null;

		private static final int SWIPE_MAX_OFF_PATH = 100;
		private static final int SWIPE_MIN_DISTANCE = 150;
		private static final int SWIPE_THRESHOLD_VELOCITY = 100;
		/**
		 * True while a row is marked. The next onDown uses this to clear the mark instead of
		 * recording a new start event.
		 */
		private boolean mSelected = false;

		@Override
		public boolean onDown(MotionEvent e) {
			if (mSelected) {
				// -1 tells the adapter that no row is targeted.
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
			e1 = e1 == null ? mLastOnDownEvent : e1;

			if (e1 == null || e2 == null)
				return false;

			float dX = e2.getX() - e1.getX();
			// dY is start minus end, measured upward; only its magnitude is used below.
			float dY = e1.getY() - e2.getY();

			// Example: down at (20,300), up at (200,340) with horizontal speed 400 gives dX 180 ≥
			// 150, |dY| 40 < 100 and speed ≥ 100, so it counts as a swipe. A drift of 120 px
			// vertically would reject it.
			if (Math.abs(dY) < SWIPE_MAX_OFF_PATH
					&& Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY
					&& Math.abs(dX) >= SWIPE_MIN_DISTANCE) {

				// Only rightward flings select a row. A leftward fling that meets the thresholds
				// still returns true but marks nothing.
				if (dX > 0) {
					// The row comes from where the gesture started, not where it ended.
					// pointToPosition gives -1 (ListView.INVALID_POSITION) if that point is not on
					// a row.
					int position = list.pointToPosition((int) e1.getX(),
							(int) e1.getY());

					adapter.setDeleteTarget(position, list);
					mSelected = true;
				}
				return true;
			}
			return false;
		}
	}

	protected class TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// The return value decides whether the ListView also receives this event; a recognised
			// fling returns true and consumes it.
			return gestureDetector.onTouchEvent(e);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check guards the case where onCreateView never ran, so pd was never created.
		if(pd != null){
			pd.dismiss();
		}
	}

}
