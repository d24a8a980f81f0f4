/*
 * Drives QeLocationManager through Robolectric's shadow LocationManager. track registers a
 * listener that collects every GeoPoint passed on, then starts tracking. fix feeds a location to
 * the shadow and idles the main looper so the callbacks fire before any assertion. One test has no
 * GPS provider at all. The other gives GPS a fix, reports GPS temporarily unavailable, and then
 * expects a later network fix to be passed on.
 */
package com.seldevan.mybbg.util.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class QeLocationManagerTest {
	/**
	 * JUnit builds a new instance for each test, so located starts empty in every test.
	 */
	private final ShadowLocationManager locations = shadowOf(
			(LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	private final List<GeoPoint> located = new ArrayList<GeoPoint>();

	/** Tracks as the map screens do, collecting the positions passed on. */
	private void track() {
		QeLocationManager manager = QeLocationManager.getInstance(RuntimeEnvironment.getApplication());
		manager.setLocationListener(point -> located.add(point));
		manager.startTracking();
	}

	private void fix(String provider, double lat, double lon) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// Wall-clock and elapsed-realtime stamps are both set to now, so the fix looks current to
		// any code that checks its age.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()));
		locations.simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The position passed on last (the passive provider relays each fix once more). */
	private GeoPoint last() {
		assertFalse(located.isEmpty());
		return located.get(located.size() - 1);
	}

	@Test
	public void aNetworkFixIsPassedOnWithoutAGpsProvider() {
		locations.removeProvider(LocationManager.GPS_PROVIDER);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		track();
		fix(LocationManager.NETWORK_PROVIDER, 28.19, 112.98);
		// 28.19 degrees is 28190000 in E6 units (degrees times one million).
		assertEquals(28190000, last().getLatitudeE6());
	}

	@Test
	public void networkFixesArePassedOnOnceGpsLostItsFix() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		track();
		fix(LocationManager.GPS_PROVIDER, 28.19, 112.98);
		for (LocationListener listener : locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER))
			listener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
		// Under Robolectric, SystemClock.sleep advances the fake clock by 2 s instead of blocking
		// the thread.
		SystemClock.sleep(2000);
		fix(LocationManager.NETWORK_PROVIDER, 28.20, 112.99);
		assertEquals(28200000, last().getLatitudeE6());
	}
}
