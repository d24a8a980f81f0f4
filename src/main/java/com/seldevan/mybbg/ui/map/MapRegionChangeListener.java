/*
 * Callbacks raised before and after the visible map region changes.
 */
package com.seldevan.mybbg.ui.map;

public interface MapRegionChangeListener {
	public void mapRegionDidChange();

	public void mapRegionWillChange();
}
