/*
 * Tests BBGMap when it is hosted alone in a FragmentActivity. Rows of its province list start
 * StoreMapActivity with a Province extra. The search button leads through two popup pickers to
 * SelectMap for a city. openRowAt sets the GPS last known position before opening the map a row
 * started, so the tests can see the map choose between the member's position and the province's
 * city.
 */
package com.seldevan.mybbg.ui.lbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.mapapi.map.MapView;
import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.DMStore;
import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.ui.map.StoreMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BBGMapTest {
	/** Picks an item of the popup shown last, once its list holds text. */
	private static void pick(String text) {
		// Each pick works on whichever picker the previous step opened, because the latest popup
		// is always the one read.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final ListView list = (ListView) popup.getContentView().findViewById(R.id.menulist);
		Backend.waitFor(() -> list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).toString().equals(text)) {
				// The click carries a null view, so the list's listener must read only the
				// position.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	/** Shows the tab as MainUI does. */
	private static FragmentActivity host() {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BBGMap(), BBGMap.TAG).commit();
		// A commit only schedules the transaction. Idling runs it, so the fragment's views exist
		// when the caller looks them up.
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	/** The map a row tap opens, with the member last located at lat, lon. */
	private static StoreMapActivity openRowAt(Intent row, double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The provider and its last fix are set before the screen is built, because the screen
		// reads the position during setup.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		return Robolectric.buildActivity(StoreMapActivity.class, row).setup().get();
	}

	@Test
	public void aRowOpensTheMapOnTheMemberInThatProvinceElseOnItsCity() {
		FragmentActivity host = host();
		ListView rows = (ListView) host.findViewById(R.id.work_list);
		// Row 0 is the province the other test checks as id 430000.
		rows.performItemClick(null, 0, 0);
		Intent row = shadowOf(host).getNextStartedActivity();
		assertEquals(StoreMapActivity.class.getName(), row.getComponent().getClassName());

		// From 28.68, 115.89, outside the row's province, the map falls back to the city. The
		// title is the city name and the centre latitude is 28257244.
		StoreMapActivity inJiangxi = openRowAt(row, 28.68, 115.89);
		assertEquals("长沙市", ((TextView) inJiangxi.findViewById(R.id.title)).getText().toString());
		assertEquals(28257244, ((MapView) inJiangxi.findViewById(R.id.mapView)).getMapCenter().getLatitudeE6(), 10);

		// From 27.83, 113.13 the title is the nearby city and the map centres on the member,
		// because 27.83 degrees is 27830000 micro-degrees.
		StoreMapActivity inZhuzhou = openRowAt(row, 27.83, 113.13);
		assertEquals("株洲市", ((TextView) inZhuzhou.findViewById(R.id.title)).getText().toString());
		assertEquals(27830000, ((MapView) inZhuzhou.findViewById(R.id.mapView)).getMapCenter().getLatitudeE6(), 10);
	}

	@Test
	public void theGuangxiRowSendsTheProvinceCode() {
		FragmentActivity host = host();
		ListView rows = (ListView) host.findViewById(R.id.work_list);
		rows.performItemClick(null, 0, 0);
		assertEquals(430000, ((Province) shadowOf(host).getNextStartedActivity().getSerializableExtra("province")).getId());
		rows.performItemClick(null, 3, 3);
		Intent row = shadowOf(host).getNextStartedActivity();
		assertEquals("广西", ((Province) row.getSerializableExtra("province")).getName());
		assertEquals(450000, ((Province) row.getSerializableExtra("province")).getId());
	}

	@Test
	public void searchListsTheStoresOfAProvincesCity() {
		FragmentActivity host = host();
		host.findViewById(R.id.title_btn4).performClick();
		pick("湖南");
		pick("长沙");
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(SelectMap.class.getName(), next.getComponent().getClassName());
		// Picking the province and then the city yields City 4301, whose stores SelectMap lists.
		assertEquals(4301, ((City) next.getSerializableExtra("city")).getId());

		SelectMap select = Robolectric.buildActivity(SelectMap.class, next).setup().get();
		final ListView stores = (ListView) select.findViewById(R.id.work_list);
		Backend.waitFor(() -> stores.getAdapter().getCount() > 0);
		assertEquals(3, stores.getAdapter().getCount());
		assertEquals("芙蓉广场店", ((DMStore) stores.getAdapter().getItem(0)).getName());
	}
}
