/*
 * Tests StoreMapActivity opened on a City the way SelectMap opens it. storesUpdated seeds the
 * stores table with one row the backend lacks and backdates the last refresh. That date decides
 * whether the screen downloads again: at 25 hours the table is replaced by the download, and at 23
 * hours it is kept. tap turns a coordinate into a touch on the map and is shared with the other
 * map tests.
 */
package com.seldevan.mybbg.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.ZoomButtonsController;
import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.db.BbgSQLiteOpenHelper;
import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.DMStore;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreMapActivityTest {
	/** Taps the map where the stand-in map draws a point (its projection is linear in the spans). */
	public static void tap(MapView map, double lat, double lon) {
		GeoPoint c = map.getMapCenter();
		// x grows east and y grows south of the centre, each scaled by pixels per micro-degree.
		// For example, a 480-pixel wide map spanning 960000 micro-degrees, tapped 100000 east of
		// centre, gives 240 + 100000 * 480 / 960000 + 1 = 291.
		float x = (float) (map.getWidth() / 2.0 + (lon * 1E6 - c.getLongitudeE6()) * map.getWidth() / map.getLongitudeSpan()) + 1;
		float y = (float) (map.getHeight() / 2.0 - (lat * 1E6 - c.getLatitudeE6()) * map.getHeight() / map.getLatitudeSpan()) + 1;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up at the same point, 50 ms apart, make one tap.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Opens the map on 长沙 as SelectMap does. */
	private static StoreMapActivity open() {
		City city = new City();
		city.setId(4301);
		city.setName("长沙");
		city.setX(112.98f);
		city.setY(28.19f);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMapActivity.class).putExtra("city", city);
		return Robolectric.buildActivity(StoreMapActivity.class, intent).setup().get();
	}

	/** Empties the stores table but for one store the backend does not have, and sets the time of the last refresh. */
	private static SQLiteDatabase storesUpdated(long ago) {
		Context app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = BbgSQLiteOpenHelper.getInstance(app).getWritableDatabase();
		// Removing every row first makes the counts depend only on the seeded row 99 and on what a
		// download writes.
		db.delete("stores", null, null);
		ContentValues row = new ContentValues();
		row.put("name", "旧店");
		row.put("address", "-");
		row.put("latitude", 28.19);
		row.put("longitude", 112.98);
		row.put("format", 1);
		row.put("id", 99);
		row.put("modified", 1);
		db.insertOrThrow("stores", null, row);
		// store_update holds the last refresh in milliseconds, and subtracting ago backdates it.
		app.getSharedPreferences("bbg", Context.MODE_PRIVATE).edit().putLong("store_update", System.currentTimeMillis() - ago).commit();
		return db;
	}

	private static long count(SQLiteDatabase db, String where) {
		return DatabaseUtils.queryNumEntries(db, "stores", where);
	}

	@Test
	public void aDayOldStoresTableIsReplacedByTheDownload() {
		SQLiteDatabase db = storesUpdated(25 * 3600 * 1000L);
		StoreMapActivity activity = open();
		// The refresh is over once store_update has been rewritten within the last minute.
		Backend.waitFor(() -> activity.getSharedPreferences("bbg", Context.MODE_PRIVATE).getLong("store_update", 0) > System.currentTimeMillis() - 60000);
		assertEquals(0, count(db, "id = 99"));
		// The download holds 10 stores, and row 99 is not among them.
		assertEquals(10, count(db, null));
	}

	@Test
	public void theZoomButtonsZoomTheMap() throws ReflectiveOperationException {
		storesUpdated(23 * 3600 * 1000L);
		QeMap map = (QeMap) open().findViewById(R.id.mapView);
		int span = map.getLatitudeSpan();
		// The stand-in map draws no buttons: a press is a call of the listener its controller keeps.
		Field listener = ZoomButtonsController.class.getDeclaredField("listener");
		listener.setAccessible(true);
		ZoomButtonsController.OnZoomListener buttons = (ZoomButtonsController.OnZoomListener) listener.get(map.getZoomButtonsController());
		buttons.onZoom(true);
		// Zooming in halves the span, allowing 1 for integer rounding. Then two zooms out give
		// span / 2 * 4 = span * 2, allowing 2 because each step rounds.
		assertEquals(span / 2, map.getLatitudeSpan(), 1);
		buttons.onZoom(false);
		buttons.onZoom(false);
		assertEquals(span * 2, map.getLatitudeSpan(), 2);
	}

	@Test
	public void aFresherStoresTableIsKept() {
		SQLiteDatabase db = storesUpdated(23 * 3600 * 1000L);
		open();
		// With a fresh table nothing is awaited. Two seconds of idling give any download or dialog
		// time to appear, and neither may.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, count(db, "id = 99"));
		assertEquals(1, count(db, null));
	}

	@Test
	public void showsTheStoresAroundTheCityAndAMarkerOpensItsStore() {
		storesUpdated(25 * 3600 * 1000L);
		StoreMapActivity activity = open();
		Backend.waitFor(() -> activity.getSharedPreferences("bbg", Context.MODE_PRIVATE).getLong("store_update", 0) > System.currentTimeMillis() - 60000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		QeMap map = (QeMap) activity.findViewById(R.id.mapView);
		QeItemizedOverlay stores = (QeItemizedOverlay) map.getOverlays().get(map.getOverlays().size() - 1);
		// Three of the downloaded stores lie around the city and become markers.
		assertEquals(3, stores.size());

		// This point is expected to be the store with id 1 named in the callout.
		tap(map, 28.1960, 112.9890);
		View callout = map.getChildAt(0);
		assertEquals("芙蓉广场店", ((TextView) callout.findViewById(R.id.balloon_item_title)).getText().toString());
		callout.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, ((DMStore) detail.getSerializableExtra("store")).getId());
	}
}
