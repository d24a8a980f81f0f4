/*
 * Checks that after one province's map has refreshed the stored stores, opening a second province
 * on the same day still shows that province's stores. open passes the id, name, x and y extras the
 * screen reads.
 */
package com.seldevan.mybbg.ui.lbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.map.QeItemizedOverlay;
import com.seldevan.mybbg.ui.map.QeMap;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllProvinceStoreTest {
	/** Opens the map of a province with the extras the screen reads. */
	private static AllProvinceStore open(int id, String name, float x, float y) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllProvinceStore.class).putExtra("id", id)
				.putExtra("name", name).putExtra("x", x).putExtra("y", y);
		return Robolectric.buildActivity(AllProvinceStore.class, intent).setup().get();
	}

	@Test
	public void aSecondProvinceOpenedTheSameDayShowsItsStores() {
		final Context app = RuntimeEnvironment.getApplication();
		// A store_update of 0 makes the first open download, and its rise above 0 marks that the
		// download finished.
		app.getSharedPreferences("bbg", Context.MODE_PRIVATE).edit().putLong("store_update", 0).commit();
		open(43, "长沙市", 112.98f, 28.19f);
		Backend.waitFor(() -> app.getSharedPreferences("bbg", Context.MODE_PRIVATE).getLong("store_update", 0) > 0);

		AllProvinceStore guangxi = open(45, "南宁市", 108.36613f, 22.817245f);
		// Nothing changes that could be waited on here, so the main looper runs two seconds ahead
		// to let the markers be placed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		QeMap map = (QeMap) guangxi.findViewById(R.id.mapView);
		// The store markers are the last overlay added to the map.
		QeItemizedOverlay stores = (QeItemizedOverlay) map.getOverlays().get(map.getOverlays().size() - 1);
		assertEquals(1, stores.size());
	}
}
