/*
 * Callbacks for a tap on an overlay marker or on the empty map.
 */
package com.seldevan.mybbg.ui.map;

import com.amap.mapapi.core.OverlayItem;

public interface QeOverlayItemTapListener {
  public void onOverlayItemTap(OverlayItem item);
  public void onMapTap();
}
