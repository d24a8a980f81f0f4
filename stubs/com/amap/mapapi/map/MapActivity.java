/*
 * Stand-in for com.amap.mapapi.map.MapActivity of the AMap map SDK: the Activity that hosts a
 * MapView. The stand-in map needs nothing from its host, so it adds nothing to Activity.
 */
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
