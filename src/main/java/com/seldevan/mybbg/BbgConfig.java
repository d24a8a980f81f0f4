/*
 * Builds, once per process, a two-level tree of Region objects (provinces, each holding its
 * cities) from a property-list asset, and answers lookups against it. getInstance creates the
 * single instance on its first call and parses the asset right away, so every accessor reads the
 * same list, in asset order. Callers pick entries by position: the index of a name from
 * getProvinces is the province index that loadCities and getCityId take. findRegionId instead
 * matches place names by prefix, and getReadjustCityArrayId is a static table that never reads the
 * parsed list.
 */
package com.seldevan.mybbg;

import android.content.Context;
import android.util.Log;

import com.seldevan.mybbg.model.Region;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BbgConfig {

	/**
	 * Set by the first initialize call and never reset, so only the context from that first call
	 * is kept.
	 */
	private static BbgConfig mInstance = null;

	private Context mContext;
	private ArrayList<Region> mRegions;

	private final static String TAG = BbgConfig.class.getSimpleName();

	private BbgConfig(Context context) {
		mContext = context;
	}

	/**
	 * Synchronized so two threads calling at once cannot both see a null instance and parse the
	 * asset twice.
	 */
	public synchronized static BbgConfig getInstance(Context context) {
		initialize(context);
		return mInstance;
	}

	/**
	 * The plist root must be an array of dictionaries holding "state", "ID" and a "cities" array.
	 */
	private void loadRegions() {
		// Get XML values from a file
		InputStream istr = null;
		try {
			istr = mContext.getAssets().open("settings/regions.xml");
			// Created only after the asset opens, so if opening fails mRegions stays null; if
			// parsing fails midway, the list keeps the provinces added before the failure.
			mRegions = new ArrayList<Region>();
			NSArray dictArray = (NSArray) PropertyListParser.parse(istr);
			for (int i = 0; i < dictArray.count(); i++) {
				NSDictionary dict = (NSDictionary) dictArray.objectAtIndex(i);
				Region region = new Region();
				String name = dict.objectForKey("state").toString();
				String id = dict.objectForKey("ID").toString();
				region.setId(id);
				region.setName(name);

				NSArray cities = (NSArray) dict.objectForKey("cities");
				ArrayList<Region> aCities = parseCities(cities);
				region.setRegions(aCities);

				mRegions.add(region);
			}

		} catch (IOException e) {
			Log.e(TAG, "Loading region exception: " + e.getLocalizedMessage());
		} catch (Exception e) {
			// Cast failures and missing keys, where objectForKey returns null, end up here and are
			// only printed.
			e.printStackTrace();
		} finally {
			if (istr != null) {
				try {
					istr.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Reads each city's "city" and "ID" values; an empty array gives an empty list.
	 */
	private ArrayList<Region> parseCities(NSArray cities) {
		ArrayList<Region> regions = new ArrayList<Region>();
		for (int i = 0; i < cities.count(); i++) {
			NSDictionary dict = (NSDictionary) cities.objectAtIndex(i);
			Region region = new Region();
			String name = dict.objectForKey("city").toString();
			String id = dict.objectForKey("ID").toString();
			region.setId(id);
			region.setName(name);

			regions.add(region);
		}
		return regions;
	}

	private static void initialize(Context context) {
		if (BbgConfig.mInstance == null) {
			BbgConfig.mInstance = new BbgConfig(context);
			mInstance.loadRegions();
			Log.i(TAG, "Instance of config loaded.");
		}
	}

	/**
	 * Province indexes 0 to 29 map to string-array resource ids; any other index matches no case
	 * and returns 0.
	 */
	public static int getReadjustCityArrayId(int provinceId) {
		int arrayId = 0;
		switch (provinceId) {
		case 0:
			arrayId = R.array.cities_hunan;
			break;
		case 1:
			arrayId = R.array.cities_jiangxi;
			break;
		case 2:
			arrayId = R.array.cities_beijing;
			break;
		case 3:
			arrayId = R.array.cities_tianjin;
			break;
		case 4:
			arrayId = R.array.cities_shanghai;
			break;
		case 5:
			arrayId = R.array.cities_xianggang;
			break;
		case 6:
			arrayId = R.array.cities_aomen;
			break;
		case 7:
			arrayId = R.array.cities_chongqing;
			break;
		case 8:
			arrayId = R.array.cities_hebei;
			break;
		case 9:
			arrayId = R.array.cities_shandong;
			break;
		case 10:
			arrayId = R.array.cities_jiangsu;
			break;
		case 11:
			arrayId = R.array.cities_anhui;
			break;
		case 12:
			arrayId = R.array.cities_henan;
			break;
		case 13:
			arrayId = R.array.cities_hubei;
			break;
		case 14:
			arrayId = R.array.cities_sichuan;
			break;
		case 15:
			arrayId = R.array.cities_yunnan;
			break;
		case 16:
			arrayId = R.array.cities_zhejiang;
			break;
		case 17:
			arrayId = R.array.cities_fujian;
			break;
		case 18:
			arrayId = R.array.cities_hainan;
			break;
		case 19:
			arrayId = R.array.cities_taiwan;
			break;
		case 20:
			arrayId = R.array.cities_guangdong;
			break;
		case 21:
			arrayId = R.array.cities_guangxi;
			break;
		case 22:
			arrayId = R.array.cities_liaoning;
			break;
		case 23:
			arrayId = R.array.cities_heilongjiang;
			break;
		case 24:
			arrayId = R.array.cities_neimenggu;
			break;
		case 25:
			arrayId = R.array.cities_xinjiang;
			break;
		case 26:
			arrayId = R.array.cities_xizang;
			break;
		case 27:
			arrayId = R.array.cities_gansu;
			break;
		case 28:
			arrayId = R.array.cities_shanxi;
			break;
		case 29:
			arrayId = R.array.citiesshanxi;
			break;
		}
		return arrayId;
	}

	public CharSequence[] getProvinces() {
		List<String> list = new ArrayList<String>();
		for (Region r : mRegions) {
			list.add(r.getName());
		}

		CharSequence[] cs = list.toArray(new CharSequence[list.size()]);
		return cs;
	}

	/**
	 * which must be a valid province index, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	public CharSequence[] loadCities(int which) {
		Region province = mRegions.get(which);
		List<String> list = new ArrayList<String>();
		for (Region r : province.getRegions()) {
			list.add(r.getName());
		}

		CharSequence[] cs = list.toArray(new CharSequence[list.size()]);
		return cs;
	}
	
	public String getCityId(int province , int city){
		Region p = mRegions.get(province);
		Region c = p.getRegions().get(city);
		return c.getId();
	}

	public ArrayList<Region> getRegions() {
		return mRegions;
	}
	
	/**
	 * Returns the ID of the first region whose name begins locality, e.g. locality "Changsha City"
	 * matches a region named "Changsha"; null if none does.
	 */
	private String findCityId(String locality, ArrayList<Region> regions){
		String id = null;
		for (Region r : regions) {
			if (locality.indexOf(r.getName()) == 0) {
				
				id = r.getId();
				break;
			}
		}
		
		return id;
	}
	
	/**
	 * Stops at the first province whose name begins adminArea and searches only its cities, so a
	 * city miss returns null without trying other provinces.
	 */
	public String findRegionId(String adminArea, String locality){
		String id = null;
		for (Region r : mRegions) {
			if (adminArea.indexOf(r.getName()) == 0) {
				id = findCityId(locality, r.getRegions());
				
				break;
			}
		}
		
		return id;
	}

}
