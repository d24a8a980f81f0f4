/*
 * Stand-in for com.amap.mapapi.core.OverlayItem of the AMap map SDK: a point with a title, a
 * snippet and an optional marker of its own.
 */
package com.amap.mapapi.core;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	private Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	/** The item's own marker, or null: the overlay then uses its default marker. */
	public Drawable getMarker(int state) {
		return marker;
	}
}
