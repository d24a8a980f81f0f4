/*
 * A list of map overlay items; addPOI turns degree coordinates into truncated micro-degree
 * GeoPoints and adds an item with an empty title and snippet.
 */
package com.seldevan.mybbg.ui.lbs;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;

public class GeoList extends ArrayList<OverlayItem> {

	private static final long serialVersionUID = 1L;

	void addPOI(double latitude, double longitude){
		GeoPoint geo = new GeoPoint((int)(latitude*1e6), (int)(longitude*1e6));
		OverlayItem poi = new OverlayItem(geo, "", "");
		this.add(poi);
	}
}
