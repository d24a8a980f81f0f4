/*
 * Starts MainUI on its home page, waits for the banner and ad pagers to fill, then feeds a GPS fix
 * and checks the weather views, the stored weather city key and that Home recorded an update time.
 * Last, it taps the first banner and the first ad and checks that each starts EventDetails with a
 * named promotion under the promo extra.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Activity;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private static String text(MainUI ui, int id) {
		return ((TextView) ui.findViewById(id)).getText().toString();
	}

	@Test
	public void showsBannersAdsAndTheWeatherOfTheLocatedCity() {
		// Mrefs.MREF is static and shared across tests, so it is set to the device reference
		// before MainUI reads it.
		Mrefs.MREF = Backend.DEVICE;
		ContentState.GetInstance().set_currentPageIndex(0);
		// MainUI binds PushService on start, so the binder is registered first.
		MainUITest.bindPushService();
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		ViewPager banners = (ViewPager) ui.findViewById(R.id.gallery);
		ViewPager ads = (ViewPager) ui.findViewById(R.id.viewpager);
		// Child counts are awaited too, so the first page's view exists before the test clicks
		// inside it.
		Backend.waitFor(() -> banners.getAdapter().getCount() > 0 && ads.getAdapter().getCount() > 0
				&& banners.getChildCount() > 0 && ads.getChildCount() > 0);

		// the phone finds itself in Changsha
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.2);
		here.setLongitude(112.95);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) ui.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Weather arrives asynchronously after the fix, and a non-empty forecast marks that the
		// views have been filled.
		Backend.waitFor(() -> !text(ui, R.id.forecast).isEmpty());
		assertEquals("长沙", text(ui, R.id.weather_today));
		assertEquals("多云", text(ui, R.id.weather_2));
		assertEquals("25℃~18℃", text(ui, R.id.weather_3));
		assertEquals(true, text(ui, R.id.forecast).endsWith("多云 25℃~18℃"));
		assertEquals("101250101", Utils.GetStringFromPreferences(G.weatherCityKey));
		assertNotNull(((Home) ui.getSupportFragmentManager().findFragmentByTag(Home.TAG)).localUpdateTime);

		// a banner and an ad each open their event
		banners.getChildAt(0).findViewById(R.id.avatar_iv).performClick();
		// getNextStartedActivity removes the intent it returns, so the second call below sees only
		// the ad's start.
		Intent event = shadowOf(ui).getNextStartedActivity();
		assertEquals(EventDetails.class.getName(), event.getComponent().getClassName());
		assertNotNull(((Activity) event.getSerializableExtra("promo")).getName());
		ads.getChildAt(0).findViewById(R.id.avatar_iv).performClick();
		event = shadowOf(ui).getNextStartedActivity();
		assertEquals(EventDetails.class.getName(), event.getComponent().getClassName());
		assertNotNull(((Activity) event.getSerializableExtra("promo")).getName());
	}
}
