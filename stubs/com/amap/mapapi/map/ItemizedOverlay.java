/*
 * Stand-in for com.amap.mapapi.map.ItemizedOverlay of the AMap map SDK: draws its items' markers
 * (an item's own marker, else the default one, drawn within its bounds around the item's point);
 * a tap within a marker focuses that item, a tap elsewhere clears the focus, and each change of
 * focus goes to the OnFocusChangeListener.
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();
	private int focused = -1;
	private OnFocusChangeListener onFocusChangeListener;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected void setLastFocusedIndex(int i) {
		focused = i;
	}

	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		onFocusChangeListener = l;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (Item item : items) {
			Point p = mapView.toPixels(item.getPoint());
			canvas.save();
			canvas.translate(p.x, p.y);
			marker(item).draw(canvas);
			canvas.restore();
		}
	}

	@Override
	boolean tap(float x, float y, MapView mapView) {
		for (int i = items.size() - 1; i >= 0; i--) {
			Point p = mapView.toPixels(items.get(i).getPoint());
			if (marker(items.get(i)).getBounds().contains((int) x - p.x, (int) y - p.y)) {
				if (i != focused) {
					focused = i;
					focusChanged(items.get(i));
				}
				return true;
			}
		}
		if (focused != -1) {
			focused = -1;
			focusChanged(null);
		}
		return false;
	}

	private Drawable marker(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : defaultMarker;
	}

	private void focusChanged(Item item) {
		if (onFocusChangeListener != null) {
			onFocusChangeListener.onFocusChanged(this, item);
		}
	}

	public static interface OnFocusChangeListener {
		void onFocusChanged(ItemizedOverlay<?> overlay, OverlayItem newFocus);
	}
}
