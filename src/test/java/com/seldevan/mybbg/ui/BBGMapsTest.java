/*
 * Checks that BBGMaps centres its MapView on a fixed point and that tapping that point opens a
 * callout whose title ends with 大厦.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.map.MapView;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.map.StoreMapActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BBGMapsTest {
	@Test
	public void showsTheCompanyAddressAtItsPoint() {
		BBGMaps activity = Robolectric.setupActivity(BBGMaps.class);
		MapView map = (MapView) activity.findViewById(R.id.mapView);
		// E6 values are degrees times one million: 27858900 is 27.8589 degrees, the latitude
		// tapped below.
		assertEquals(27858900, map.getMapCenter().getLatitudeE6());
		assertEquals(112888000, map.getMapCenter().getLongitudeE6());
		StoreMapActivityTest.tap(map, 27.8589, 112.888);
		View callout = map.getChildAt(0);
		assertEquals(View.VISIBLE, callout.getVisibility());
		assertEquals(true, ((TextView) callout.findViewById(R.id.balloon_item_title)).getText().toString().endsWith("大厦"));
	}
}
