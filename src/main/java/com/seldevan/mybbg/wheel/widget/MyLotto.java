/*
 * Lists the member's prize records for Mrefs.MREF, loaded by MyLottoAsyncTask, with pictures
 * fetched through an ImageFetcher backed by a memory cache. A rightward fling over a row marks
 * that row for deletion in the adapter. Without network only a toast is shown.
 */
package com.seldevan.mybbg.wheel.widget;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.MyLottoAdapter;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.MyLottoAsyncTask;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

/**
 * 我的中奖记录. A rightward swipe over a record shows its delete button.
 */
public class MyLotto extends FragmentActivity {

	ProgressDialog pd;
	MyLottoAdapter adapter;
	ListView list;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylotto);
		pd = new ProgressDialog(this);
		// Pictures are decoded at no less than 295x90 wherever their size allows.
		ImageFetcher fetcher = new ImageFetcher(this, 295, 90);
		fetcher.addImageCache(getSupportFragmentManager(), new ImageCache.ImageCacheParams(this, "images"));
		adapter = new MyLottoAdapter(this, fetcher);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only if it moved at least 150 px right and drifted at most 100 px
				// vertically; a null first event is ignored.
				if (e1 == null || e2.getX() - e1.getX() < 150 || Math.abs(e2.getY() - e1.getY()) > 100) {
					return false;
				}
				// The row is taken from where the fling began; outside any row this is
				// ListView.INVALID_POSITION.
				adapter.setDeleteTarget(list.pointToPosition((int) e1.getX(), (int) e1.getY()), list);
				return true;
			}
		});
		list.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				// Events the detector does not claim return false, so the list still handles taps
				// and scrolls.
				return gestureDetector.onTouchEvent(e);
			}
		});
		if (Utils.isNetworking(this)) {
			new MyLottoAsyncTask(adapter, Mrefs.MREF, pd, list, (TextView) findViewById(R.id.tview)).execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pd.dismiss();
	}
}
