/*
 * Stand-in for com.amap.mapapi.map.MapController of the AMap map SDK: moves and zooms its MapView
 * at once (no animation).
 */
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.moveTo(point);
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point);
	}

	public void setZoom(int level) {
		mapView.zoomTo(level);
	}

	public void zoomIn() {
		mapView.zoomTo(mapView.zoom + 1);
	}

	public void zoomOut() {
		mapView.zoomTo(mapView.zoom - 1);
	}
}
