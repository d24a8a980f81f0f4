/*
 * Lists the member's collected coupon codes, reloading them through a background task on start, on
 * resume and after a code's details screen returns. Tapping a row sends the code and its event's
 * details to the details screen and removes that row from the adapter. A gesture detector on the
 * list marks a row for deletion on a rightward swipe, and the next touch down clears the mark. The
 * adapter, list, status text and dialog are shared by every load.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.MyCodesAdapter;
import com.seldevan.mybbg.model.Code;
import com.seldevan.mybbg.model.Event;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.GetMyCodesAsyncTask;
import com.seldevan.mybbg.ui.widget.BackActivity;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

public class Mycollect extends BackActivity {
	private static final String IMAGE_CACHE_DIR = "images";

	private ImageFetcher mImageFetcher;

	MyCodesAdapter adapter;
	ListView list;
	
	private GestureDetector gestureDetector;

	TextView tview;
	
	ProgressDialog pd;
	
	/**
	 * Taken when the activity object is built; every load uses this value.
	 */
	String mref = Mrefs.MREF;
	
	/**
	 * Set in the constructor so the item listener can name the activity as the intent's source.
	 */
	Activity self = null;
	
	public Mycollect() {
		self = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pd = new ProgressDialog(this);	
				
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f);

		mImageFetcher = new ImageFetcher(this, 296, 189);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		mImageFetcher.setImageFadeIn(true);
		mImageFetcher.setLoadingImage(R.drawable.events_placeholder);
		
		adapter = new MyCodesAdapter(this, mImageFetcher);	
		
		list = (ListView)findViewById(R.id.list);
		tview = (TextView)findViewById(R.id.tview);
		list.setAdapter(adapter);

		// Touches on the list reach the gesture detector through TouchListener.
		gestureDetector = new GestureDetector(this, new GestureListener());
		TouchListener onTouchListener = new TouchListener();
		list.setOnTouchListener(onTouchListener);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
				adapter.notifyDataSetChanged();

				Intent intent = new Intent();
				Bundle data = new Bundle();

				Code c = (Code)parent.getAdapter().getItem(position);
				Event e = c.getEvent();
				
				// The event's dates become one range string, and the code's status is sent under
				// the key "type"; the event's name, description, offer and image URL go as
				// strings.
				data.putString("start", Utils.dateRangeString(e.getStartDate(), e.getEndDate()));
				data.putInt("id", c.getId());
				data.putString("name", e.getName().toString());
				data.putString("desc", e.getDescription().toString());
				data.putString("offer", e.getOffer().toString());
				data.putString("image", e.getLargeImageUrl().toString());
				data.putString("num", c.getNumber());
				data.putInt("type", c.getStatus());
				
				intent.putExtras(data);
				intent.setClass(self, MyCollectList.class);
				// Started with request code 0, which onActivityResult answers with a reload; the
				// row is removed from the adapter at once, before that reload returns.
				startActivityForResult(intent, 0);
				
				adapter.removed(position);	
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0, from a tapped row, triggers the reload.
		if (requestCode == 0) {
			if (Utils.isNetworking(this)) {
				adapter.notifyDataSetChanged();
				GetMyCodesAsyncTask loadFeedData = new GetMyCodesAsyncTask(adapter, mref, pd, tview, list);
				loadFeedData.execute();
			} else {
				Toast.makeText(this, R.string.networking, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();

		if (Utils.isNetworking(this)) {
			adapter.notifyDataSetChanged();
			GetMyCodesAsyncTask loadFeedData = new GetMyCodesAsyncTask(adapter, mref, pd, tview, list);
			loadFeedData.execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected int contentViewId() {
		return R.layout.mycollect;
	}

	@Override
	protected int titleId() {
		return R.string.my_coupons;
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (Utils.isNetworking(this)) {
			adapter.notifyDataSetChanged();
			GetMyCodesAsyncTask loadFeedData = new GetMyCodesAsyncTask(adapter, mref, pd, tview, list);
			loadFeedData.execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Thresholds are in pixels and pixels per second: a fling counts only with vertical drift
	 * under 100, horizontal speed at least 100 and horizontal distance at least 150.
	 */
	protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_MAX_OFF_PATH = 100;
        private static final int SWIPE_MIN_DISTANCE = 150;
        private static final int SWIPE_THRESHOLD_VELOCITY = 100;
        /**
         * The last touch down while no row is marked, used as the fling's start when the detector
         * gives none.
         */
        private MotionEvent mLastOnDownEvent = null;
	    private boolean mSelected = false;

	    @Override
	    public boolean onDown(MotionEvent e) {
	         
	        // A touch down while a row is marked clears the mark with index -1 and drops the
	        // stored start.
	        if (mSelected)
	        {
	        	adapter.setDeleteTarget(-1, list);
	            mSelected = false;
	            mLastOnDownEvent = null;
	        } else {
	            mLastOnDownEvent = e;
	        }
	        return super.onDown(e);
	    }
	
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	 
	        // Worked example: a touch down at (50, 200) and a fling ending at (250, 230) with
	        // velocityX 400 gives dX 200 and dY -30. The drift is under 100, the speed at least
	        // 100 and the distance at least 150, so the row at (50, 200) is marked. The same fling
	        // toward the left returns true without marking.
	        if (e1 == null) e1 = mLastOnDownEvent;
	        
	        if (e1 == null || e2 == null)
	        {
	            return false;
	        }
	     

	        float x1 = e1.getX();
	        float y1 = e1.getY();
	        float x2 = e2.getX();
	        float y2 = e2.getY();		
	        float dX = x2 - x1;
	        // dY is measured upward, but only its size is compared.
	        float dY = y1 - y2;
	 
	        boolean off = true;
	 
	        if (Math.abs(dY) < SWIPE_MAX_OFF_PATH) {
	            off = false;
	        }
	
	        if (Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY) {
	            if (Math.abs(dX) >= SWIPE_MIN_DISTANCE) {
	                 if (!off) {
	                     // only a swipe to the right marks the row for deletion
	                     if (dX > 0) {
	                        // The row is found at the fling's start point; pointToPosition gives
	                        // INVALID_POSITION (-1) when no row is there, the same index onDown
	                        // uses to clear a mark.
	                        int index = list.pointToPosition((int)x1, (int)y1);
	                        adapter.setDeleteTarget(index, list);
	                        mSelected = true;
	                     }
	                     return true;
	                }
	            }
	        }
	        return false;
	
	    }
	}

protected class TouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// The detector's result is returned, so when it reports a handled gesture the list's own
		// touch handling does not get the event.
		return gestureDetector.onTouchEvent(e);
	}
}
	
}
