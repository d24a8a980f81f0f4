/*
 * Holds map markers in a list that the map's itemized overlay reads by index through createItem
 * and size.
 */
package com.seldevan.mybbg.ui.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;

import java.util.ArrayList;

/**
 * Marker overlay of a single screen's fixed points; the marker keeps the bounds its caller gave.
 */
public class MyItemizedOverlays extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public MyItemizedOverlays(Context context, Drawable defaultMarker) {
		super(defaultMarker);
	}

	public void addOverlay(OverlayItem item) {
		items.add(item);
		// populate must follow every change so the base overlay re-reads size and createItem.
		// Without it, the new marker is not drawn.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
