/*
 * Checks the store screen opened with the first store from DMNewStoreService as its "store" extra:
 * it names that store, centres its map on the store, and shows the same name in a callout when the
 * store's point is tapped.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.map.MapView;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.DMNewStoreService;
import com.seldevan.mybbg.model.DStore;
import com.seldevan.mybbg.ui.map.StoreMapActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreMapTest {
	@Test
	public void showsTheNewStoreAtItsPoint() {
		DStore store = new DMNewStoreService().getDMStores().get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMap.class).putExtra("store", store);
		StoreMap activity = Robolectric.buildActivity(StoreMap.class, intent).setup().get();
		assertEquals("岳阳南湖店", ((TextView) activity.findViewById(R.id.store_detail_name)).getText().toString());
		MapView map = (MapView) activity.findViewById(R.id.mapView);
		// Coordinates are compared in micro-degrees within 10, so 29.36 degrees must come out
		// between 29359990 and 29360010; the tap below depends on this centre.
		assertEquals(29360000, map.getMapCenter().getLatitudeE6(), 10);
		assertEquals(113130000, map.getMapCenter().getLongitudeE6(), 10);
		StoreMapActivityTest.tap(map, 29.36, 113.13);
		View callout = map.getChildAt(0);
		assertEquals(View.VISIBLE, callout.getVisibility());
		assertEquals("岳阳南湖店", ((TextView) callout.findViewById(R.id.balloon_item_title)).getText().toString());
	}
}
