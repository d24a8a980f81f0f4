/*
 * Tests StoreDetailActivity, which opens with one DMStore as its "store" extra. screen builds that
 * store with the given phone and runs the activity up to resumed, and open returns the activity
 * itself. The tests check the name, address, map centre and callout, the call and check-in
 * intents, and that location updates follow the screen's visibility. They also check that an empty
 * phone disables the call button.
 */
package com.seldevan.mybbg.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.map.MapView;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.DMStore;
import com.seldevan.mybbg.ui.CheckIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {
	private static StoreDetailActivity open(String phone) {
		return screen(phone).get();
	}

	private static ActivityController<StoreDetailActivity> screen(String phone) {
		DMStore store = new DMStore();
		store.setId(2);
		store.setName("岳麓山店");
		store.setAddress("长沙市岳麓区麓山南路2号");
		store.setPhone(phone);
		store.setFormat(3);
		// These are floats, and the tolerance of 10 on the micro-degree centre absorbs their
		// rounding: 28.178f times 1E6 is close to 28178000.
		store.setLat(28.178f);
		store.setLon(112.941f);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("store", store);
		return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheStoreOnTheMapAndCallsOrChecksIn() {
		StoreDetailActivity activity = open("0731-84000002");
		assertEquals("岳麓山店", text(activity.getWindow().getDecorView(), R.id.store_detail_name));
		assertEquals("长沙市岳麓区麓山南路2号", text(activity.getWindow().getDecorView(), R.id.store_detail_address));
		MapView map = (MapView) activity.findViewById(R.id.mapView);
		assertEquals(28178000, map.getMapCenter().getLatitudeE6(), 10);
		assertEquals(112941000, map.getMapCenter().getLongitudeE6(), 10);

		// The callout is taken before the tap and checked after it, so the tap must reuse this
		// first child rather than add a new one.
		View callout = map.getChildAt(0);
		StoreMapActivityTest.tap(map, 28.178, 112.941);
		assertEquals(View.VISIBLE, callout.getVisibility());
		assertEquals("岳麓山店", text(callout, R.id.balloon_item_title));
		// The snippet is the phone followed directly by the address, with no separator.
		assertEquals("0731-84000002长沙市岳麓区麓山南路2号", text(callout, R.id.balloon_item_snippet));

		activity.findViewById(R.id.store_detail_phone_call).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// ACTION_CALL dials at once, with the phone as a tel: URI.
		assertEquals("tel:0731-84000002", call.getDataString());

		activity.findViewById(R.id.title_btn1).performClick();
		Intent checkIn = shadowOf(activity).getNextStartedActivity();
		assertEquals(CheckIn.class.getName(), checkIn.getComponent().getClassName());
		// Check-in gets the store's id, 2, as its int "id" extra.
		assertEquals(2, checkIn.getIntExtra("id", 0));
	}

	@Test
	public void leavingTheScreenStopsItsLocationUpdatesAndReturningStartsThem() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Enabled first so the screen has a provider to listen on.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<StoreDetailActivity> screen = screen("0731-84000002");
		assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		screen.pause().stop();
		// After pause and stop no listener remains. After restart, start and resume one is
		// registered again, and destroy leaves none.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		screen.restart().start().resume();
		assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		screen.pause().stop().destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aStoreWithoutPhoneCannotBeCalled() {
		// An empty phone string is enough to disable the call button.
		assertFalse(open("").findViewById(R.id.store_detail_phone_call).isEnabled());
	}
}
