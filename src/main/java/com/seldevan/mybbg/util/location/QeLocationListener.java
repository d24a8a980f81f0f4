/*
 * Receives each new device position, converted to a GeoPoint.
 */
package com.seldevan.mybbg.util.location;

import com.amap.mapapi.core.GeoPoint;

public interface QeLocationListener
{
	public abstract void onLocationChanged(GeoPoint location);
}
