/*
 * Map view that reports region changes to one listener: mapRegionWillChange fires right before a
 * zoom, pan, recenter, resize or drag, and mapRegionDidChange fires later through a Handler. Each
 * change reschedules one shared runnable, so a burst of changes yields a single did-change call
 * after the last of them. The delay is 300 ms for zoom, centre and resize, and 1000 ms for
 * animation and drags. The built-in zoom buttons are routed through its own listener so they raise
 * the same events, and the street, satellite and traffic layers are turned off when the view is
 * built.
 */
package com.seldevan.mybbg.ui.map;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.ZoomButtonsController;

/**
 * Map View class that adds region change listeners
 * 
 */

public class QeMap extends MapView {
	/**
	 * Drag threshold in raw screen pixels; it is compared as a squared distance, so a move counts
	 * once it goes past 900.
	 */
	public static final float MOVE_DISTANCE = 30f;

	public static final String TAG = QeMap.class.getSimpleName();

	public QeMap(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public QeMap(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}

	public QeMap(Context context, String apiKey) {
		super(context, apiKey);
		init();
	}

	private MapController mapController;

	private float lastX = 4.0f;
	private float lastY = 4.0f;

	/**
	 * True once the current gesture has passed MOVE_DISTANCE; reset on ACTION_UP.
	 */
	private boolean moved = false;

	private final Handler regionChangeHandler = new Handler();
	private MapRegionChangeListener regionChangeListener = null;

	private void init() {
		setStreetView(false);
		setSatellite(false);
		setTraffic(false);
		setBuiltInZoomControls(true);
		mapController = getController();
		// This listener replaces the map's own, so it zooms the map itself and also raises the
		// will/did change events.
		getZoomButtonsController().setOnZoomListener(onZoomListener);
	}

	private ZoomButtonsController.OnZoomListener onZoomListener = new ZoomButtonsController.OnZoomListener() {

		@Override
		public void onVisibilityChanged(boolean visible) {
		}

		@Override
		public void onZoom(boolean zoomIn) {
			mapRegionWillChange();
			if (zoomIn) {
				mapController.zoomIn();
			} else {
				mapController.zoomOut();
			}
			Log.d(TAG, "onZoom called");
			mapRegionChangeDelay(300);
		}
	};

	/**
	 * Exceptions from the listener are caught and dropped here, so a failing listener does not
	 * stop the map.
	 */
	public void mapRegionDidChanged() {
		Log.v(TAG, "mapRegionDidChanged");
		if (regionChangeListener != null) {
			try {
				regionChangeListener.mapRegionDidChange();
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Removing the pending runnable first restarts the delay: zooms at 0 ms and at 200 ms produce
	 * one did-change call at 500 ms.
	 */
	private void mapRegionChangeDelay(int delay) {
		regionChangeHandler.removeCallbacks(fireRegionChange);
		regionChangeHandler.postDelayed(fireRegionChange, delay);
	}

	/**
	 * This runs right away, unlike the did-change call, and does not catch exceptions thrown by
	 * the listener.
	 */
	private void mapRegionWillChange() {
		Log.v(TAG, "mapRegionWillChange");
		if (regionChangeListener != null) {
			regionChangeListener.mapRegionWillChange();
		}
	}

	private final Runnable fireRegionChange = new Runnable() {
		public void run() {
			try {
				mapRegionDidChanged();
			} catch (Exception ex) {

			}
		}
	};

	public void animateTo(GeoPoint point) {
		mapRegionWillChange();
		mapController.animateTo(point);
		mapRegionChangeDelay(1000);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mapRegionWillChange();
		super.onSizeChanged(w, h, oldw, oldh);
		mapRegionChangeDelay(300);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// The base class handles the gesture first; a failure there is logged, and the region
			// tracking below still runs.
			super.onTouchEvent(event);
		} catch (Exception e) {
			Log.e(TAG, "Something wrong in super.onTouchEvent");
		}
		switch (event.getAction()) {
		// ACTION_DOWN has no break and falls through to the move check; right after the position
		// is stored the distance is zero, so a down event never marks a move.
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
		case MotionEvent.ACTION_MOVE:
			if (!moved) {
				float distX = Math.abs(event.getRawX() - lastX);
				float distY = Math.abs(event.getRawY() - lastY);
				float distSq = distX * distX + distY * distY;
				// For example, a drag 20 px right and 25 px down gives 400 + 625 = 1025, which is
				// above 900, so the will-change event fires once for the gesture.
				if (distSq > MOVE_DISTANCE * MOVE_DISTANCE) {
					moved = true;
					mapRegionWillChange();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a gesture that passed the threshold schedules did-change, so a plain tap raises
			// neither event.
			if (moved) {
				mapRegionChangeDelay(1000);
			}
			moved = false;
			break;
		}
		// The event is always reported as handled.
		return true;
	}

	public void removeMapRegionChangeListener() {
		regionChangeListener = null;
	}

	public void setCenter(GeoPoint point) {
		mapRegionWillChange();
		mapController.setCenter(point);
		mapRegionChangeDelay(300);
	}

	public void setMapRegionChangeListener(MapRegionChangeListener listener) {
		regionChangeListener = listener;
	}

	public void setZoom(int level) {
		mapRegionWillChange();
		mapController.setZoom(level);
		mapRegionChangeDelay(300);
	}

	public void zoomIn() {
		mapRegionWillChange();
		mapController.zoomIn();
		mapRegionChangeDelay(300);
	}

	public void zoomOut() {
		mapRegionWillChange();
		mapController.zoomOut();
		mapRegionChangeDelay(300);
	}
}
