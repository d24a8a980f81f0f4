/*
 * Checks BbgConfig against its bundled asset: the province and city lists, a city id looked up by
 * indexes, and region lookup by province and city names that carry a suffix.
 */
package com.seldevan.mybbg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BbgConfigTest {

	@Test
	public void listsProvincesAndCitiesOfTheAsset() {
		BbgConfig config = BbgConfig.getInstance(RuntimeEnvironment.getApplication());
		assertArrayEquals(new CharSequence[] { "湖南", "江西", "重庆", "广西", "四川" }, config.getProvinces());
		// Index 1 is the second province listed above.
		assertArrayEquals(new CharSequence[] { "南昌", "九江", "赣州" }, config.loadCities(1));
		assertEquals("101250301", config.getCityId(0, 1));
	}

	@Test
	public void findsRegionIdByPrefixOfProvinceAndCity() {
		BbgConfig config = BbgConfig.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("101250101", config.findRegionId("湖南省", "长沙市"));
		// Province and city may share a name.
		assertEquals("101040100", config.findRegionId("重庆市", "重庆市"));
		// the first matching province ends the search even when none of its cities matches
		assertNull(config.findRegionId("湖南省", "南昌市"));
		// A province absent from the asset also gives null.
		assertNull(config.findRegionId("北京市", "北京市"));
	}
}
