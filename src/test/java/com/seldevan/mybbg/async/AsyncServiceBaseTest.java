/*
 * Tests the caching in the async services by counting how many requests for each method reach
 * Backend. A cached method asks once per hour and per parameter set, tracked through entries in
 * G.AsyncBaseUpdateTime. With no active network, every service answers from its last stored reply.
 * Failed replies are returned to the caller but never stored.
 */
package com.seldevan.mybbg.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.G;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncServiceBaseTest {
	/**
	 * Counts the requests the Backend server has recorded for a method. Tests read a value first
	 * and compare deltas, so requests made earlier in the run do not matter.
	 */
	private static int calls(String method) {
		return Backend.server().calls(method);
	}

	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how these tests put the services offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void cachedMethodsAskOncePerHourAndParameters() {
		int before = calls("getCities");
		assertEquals("长沙", new CityService().getCities(43).get(0).getName());
		assertEquals("长沙", new CityService().getCities(43).get(0).getName());
		assertEquals(before + 1, calls("getCities"));
		assertEquals("南昌", new CityService().getCities(36).get(0).getName());
		assertEquals(before + 2, calls("getCities"));
		// a stamp of another hour makes the stored reply stale
		G.AsyncBaseUpdateTime.put("getCitiesprovinceId43", "2013-01-01 10");
		new CityService().getCities(43);
		assertEquals(before + 3, calls("getCities"));
		// methods outside G.CacheFunctionList ask every time
		int provinces = calls("getProvinces");
		new AreaService().getProvinces();
		new AreaService().getProvinces();
		assertEquals(provinces + 2, calls("getProvinces"));
	}

	@Test
	public void offlineUsesTheLastStoredReplyOfAnyMethod() {
		assertEquals(5, new AreaService().getProvinces().size());
		int before = calls("getProvinces");
		offline();
		assertEquals("湖南", new AreaService().getProvinces().get(0).getName());
		assertEquals(before, calls("getProvinces"));
		// Districts for 4301 were never fetched while online, so nothing is stored for them and
		// the offline call returns null.
		assertNull(new DistrictService().getDistricts(4301));
	}

	@Test
	public void failedRepliesReachTheCallerButAreNotStored() {
		Balance b = new BalanceService().getUserBalance(Backend.DEVICE, "123", 0);
		assertEquals(1, b.getStatus());
		assertEquals("卡号不存在", b.getMessage());
		// Province 99 yields null online, and still null offline, which shows that nothing was
		// stored for it.
		assertNull(new CityService().getCities(99));
		offline();
		assertNull(new BalanceService().getUserBalance(Backend.DEVICE, "123", 0));
		assertNull(new CityService().getCities(99));
	}
}
