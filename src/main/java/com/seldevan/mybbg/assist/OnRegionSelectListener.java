/*
 * Callback invoked with the Region that the user clicked.
 */
package com.seldevan.mybbg.assist;

import com.seldevan.mybbg.model.Region;

public interface OnRegionSelectListener {
	public void onRegionClicked(Region region);
}
