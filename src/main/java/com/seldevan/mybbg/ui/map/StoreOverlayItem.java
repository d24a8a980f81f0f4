/*
 * Overlay item that carries the full store record with its point, title and snippet, so focus and
 * popup handlers can read its format and open details.
 */
package com.seldevan.mybbg.ui.map;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.seldevan.mybbg.model.DMStore;

public class StoreOverlayItem extends OverlayItem {
	private DMStore store;
	
	public StoreOverlayItem(GeoPoint point, String title, String snippet, int id, String phone) {
		super(point, title, snippet);
	}

	public DMStore getStore() {
		return store;
	}

	public void setStore(DMStore store) {
		this.store = store;
	}



}
