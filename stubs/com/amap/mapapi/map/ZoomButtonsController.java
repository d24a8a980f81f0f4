/*
 * Stand-in for com.amap.mapapi.map.ZoomButtonsController of the AMap map SDK. The stand-in map
 * draws no zoom buttons, so the listener is only kept.
 */
package com.amap.mapapi.map;

public class ZoomButtonsController {
	private OnZoomListener listener;

	public void setOnZoomListener(OnZoomListener listener) {
		this.listener = listener;
	}

	public static interface OnZoomListener {
		void onVisibilityChanged(boolean visible);

		void onZoom(boolean zoomIn);
	}
}
