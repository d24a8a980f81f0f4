/*
 * Stand-in for com.amap.mapapi.geocoder.Geocoder of the AMap map SDK. It does no network look-up:
 * it answers from a small table of the cities of assets/settings/regions.xml with their positions,
 * nearest first, with the province as admin area and the city as locality.
 */
package com.amap.mapapi.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.mapapi.core.AMapException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Geocoder {
	/** admin area, locality, latitude, longitude */
	private static final Object[][] CITIES = {
		{ "湖南省", "长沙市", 28.2282, 112.9388 },
		{ "湖南省", "株洲市", 27.8274, 113.1340 },
		{ "湖南省", "湘潭市", 27.8297, 112.9441 },
		{ "湖南省", "衡阳市", 26.8937, 112.5720 },
		{ "湖南省", "岳阳市", 29.3572, 113.1289 },
		{ "江西省", "南昌市", 28.6820, 115.8579 },
		{ "江西省", "九江市", 29.7051, 116.0019 },
		{ "江西省", "赣州市", 25.8310, 114.9350 },
		{ "重庆市", "重庆市", 29.5630, 106.5516 },
		{ "广西壮族自治区", "南宁市", 22.8170, 108.3665 },
		{ "广西壮族自治区", "桂林市", 25.2740, 110.2900 },
		{ "四川省", "成都市", 30.6595, 104.0657 },
		{ "四川省", "绵阳市", 31.4675, 104.6796 },
	};

	public Geocoder(Context context) {
	}

	public List<Address> getFromLocation(final double latitude, final double longitude, int maxResults)
			throws AMapException {
		if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			throw new AMapException("invalid coordinates");
		}
		Object[][] cities = CITIES.clone();
		Arrays.sort(cities, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				return Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude));
			}
		});
		List<Address> result = new ArrayList<Address>();
		for (int i = 0; i < maxResults && i < cities.length; i++) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea((String) cities[i][0]);
			address.setLocality((String) cities[i][1]);
			address.setLatitude((Double) cities[i][2]);
			address.setLongitude((Double) cities[i][3]);
			result.add(address);
		}
		return result;
	}

	private static double distance(Object[] city, double latitude, double longitude) {
		double dLat = (Double) city[2] - latitude;
		double dLon = ((Double) city[3] - longitude) * Math.cos(Math.toRadians(latitude));
		return dLat * dLat + dLon * dLon;
	}
}
