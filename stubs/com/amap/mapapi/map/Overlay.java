/*
 * Stand-in for com.amap.mapapi.map.Overlay of the AMap map SDK: something the MapView draws over
 * the map and offers taps to.
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap at view pixel (x, y); true when the overlay took it. */
	boolean tap(float x, float y, MapView mapView) {
		return false;
	}
}
