/*
 * Adapts the shared marker overlay to a constructor that takes a MapView, from which only the
 * context is used.
 */
package com.seldevan.mybbg.ui.lbs;

import android.graphics.drawable.Drawable;

import com.amap.mapapi.map.MapView;
import com.seldevan.mybbg.ui.map.MyItemizedOverlays;

/**
 * Marker overlay of GridMapActivity; the marker keeps the bounds its caller gave.
 */
public class MyItemizedOverlay extends MyItemizedOverlays {

	public MyItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(mapView.getContext(), defaultMarker);
	}
}
