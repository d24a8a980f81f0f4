/*
 * Marker overlay whose items come from an internal list that callers can add to, clear or replace.
 * Each change resets the last focused index and calls populate so the overlay rebuilds its items
 * through createItem and size.
 */
package com.seldevan.mybbg.ui.map;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;

public class QeItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	public static final String TAG = QeItemizedOverlay.class.getSimpleName();

	public QeItemizedOverlay(Drawable defaultMarker) {
		super(centerMarker(defaultMarker));
		populate();
	}

	/**
	 * The bounds centre the icon on its point: width 40 and height 30 give (-20, -15, 20, 15), so
	 * the icon's middle sits on the location.
	 */
	private static Drawable centerMarker(Drawable marker) {
		final int width = marker.getIntrinsicWidth();
		final int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height / 2, width / 2, height / 2);
		return marker;
	}

	private ArrayList<OverlayItem> markers = new ArrayList<OverlayItem>();

	public void addOverlayItem(OverlayItem item) {
		markers.add(item);
		setLastFocusedIndex(-1);
		populate();
	}

	public void clearOverlayItems() {
		markers.clear();
		setLastFocusedIndex(-1);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return markers.get(i);
	}

	@Override
	public void draw(Canvas canvas, MapView mapview, boolean shadow) {
		// The shadow flag is replaced with false, so each pass draws the markers without a shadow.
		super.draw(canvas, mapview, false);
	}

	public void setOverlayItems(ArrayList<OverlayItem> items) {
		// The caller's list itself is kept, so later changes to it alter the overlay's items.
		markers = items;
		setLastFocusedIndex(-1);
		populate();
	}

	@Override
	public int size() { return markers.size(); }

  // Map tap listener
  private QeOverlayItemTapListener tapListener = null;

  public void setOverlayItemOnTapListener(QeOverlayItemTapListener listener) {
    tapListener = listener;
  }

}
