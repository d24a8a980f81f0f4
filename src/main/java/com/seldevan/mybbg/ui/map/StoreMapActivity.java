/*
 * Shows the stores of one city on a map and keeps a local copy of the store list fresh. onCreate
 * reads the city, province and force flag from the launching intent, then refreshes the local
 * store table from the network if the last refresh is a day or more old. Each time the visible map
 * region changes, stores inside it are read back from that table and redrawn as markers. Focusing
 * a marker opens a popup, and tapping the popup opens the store's detail screen. The search button
 * opens a province picker, then a city picker, and the chosen city recentres the map.
 */
package com.seldevan.mybbg.ui.map;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.geocoder.Geocoder;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;
import com.amap.mapapi.map.Overlay;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.StoreService;
import com.seldevan.mybbg.db.BbgSQLiteOpenHelper;
import com.seldevan.mybbg.db.StoreFinder;
import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.DMStore;
import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.ui.OnCitySelectListener;
import com.seldevan.mybbg.ui.OnProvinceSelectListener;
import com.seldevan.mybbg.ui.lbs.LocationPopup;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.ConnectivityListener;
import com.seldevan.mybbg.util.ConnectivityMonitor;
import com.seldevan.mybbg.util.location.QeLocationListener;
import com.seldevan.mybbg.util.location.QeLocationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreMapActivity extends MapActivity implements
		QeLocationListener, ConnectivityListener, OnProvinceSelectListener,
		OnCitySelectListener {
	private static final String TAG = StoreMapActivity.class.getSimpleName();
	private City metro;
	private Province province;
	private QeItemizedOverlay storeOverlay;
	private MAImageButton search;
	String names, cityName;
	int cityId;
	private View popupView;
	private TextView popupTitle;
	private TextView popupDesc;
	private ImageView popupIcon;
	float cityX, cityY;
	private MyLocationOverlay myLocationOverlay;
	private GeoPoint myLoc;
	private TextView mTitle;
	private QeLocationManager locationManager;
	private boolean canWiflyCheckIn;
	private double currentLat;
	private double currentLng;
	private QeMap map;
	private boolean force;
	private StoreOverlayItem currentStore;
	private GeoPoint currentGeoPoint;
	private ProgressDialog progressDialog;
	private boolean mUpdatingStore = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				int what = msg.what;
			} catch (Exception e) {
				Toast.makeText(StoreMapActivity.this, "\u9366\u677f\u6d58\u5bee\u509a\u7236",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	protected int mSelectCity;
	protected int mSelectProvince = 0;
	private ConnectivityMonitor connectivityMonitor;

	/**
	 * A null focus means no marker is selected, so the popup is taken off the map; any other focus
	 * is cast to StoreOverlayItem, the only item type renderMap adds.
	 */
	private ItemizedOverlay.OnFocusChangeListener focusChanged = new ItemizedOverlay.OnFocusChangeListener() {

		@Override
		public void onFocusChanged(ItemizedOverlay<?> overlay,
				OverlayItem newFocus) {
			if (newFocus == null) {
				map.removeView(popupView);
			} else {
				showInfoWindow((StoreOverlayItem) newFocus);
			}

		}

	};

	/**
	 * initView must run before initMap because it reads metro for the title. metro therefore has
	 * to arrive in the intent, or the title call fails.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);
		Intent intent = getIntent();
		metro = (City) (intent.getSerializableExtra("city"));
		province = (Province) (intent.getSerializableExtra("province"));
		force = intent.getBooleanExtra("force", true);
		initView();
		checkForUpdateStoreData();
		initMap(); // render map functions
		initGPS();
		connectivityMonitor = ConnectivityMonitor.getInstance(this);
	}

	/**
	 * The "store_update" timestamp defaults to 0, so the first launch always refreshes. With a day
	 * of 86,400,000 ms, a timestamp 90,000,000 ms old triggers a refresh and one 3,600,000 ms old
	 * does not. mUpdatingStore stops this activity instance from starting a second refresh.
	 */
	private void checkForUpdateStoreData() {
		final SharedPreferences settings = this.getSharedPreferences("bbg",
				MODE_PRIVATE);
		long last = settings.getLong("store_update", 0);
		long now = new Date().getTime();
		// store cache is valid for one day
		if (now - last >= DateUtils.DAY_IN_MILLIS && ! mUpdatingStore) {
			Log.i(TAG, "cache expired");
			mUpdatingStore = true;
			updateStore();
		}
	}

	/**
	 * Shows a 0-100 horizontal progress dialog, which StoreAsyncTask advances per inserted store
	 * and dismisses when it finishes.
	 */
	private void updateStore() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setTitle("Loading...");
		progressDialog.show();
		StoreAsyncTask loadTask = new StoreAsyncTask(map, 0);
		loadTask.execute();
	}

	private void initGPS() {
		locationManager = QeLocationManager.getInstance(this);
	}

	private void initMap() {
		popupView = getLayoutInflater().inflate(R.layout.callout, null);
		popupTitle = (TextView) popupView
				.findViewById(R.id.balloon_item_title);
		popupDesc = (TextView) popupView
				.findViewById(R.id.balloon_item_snippet);
		popupIcon = (ImageView) popupView.findViewById(R.id.callout_icon);

		map = (QeMap) findViewById(R.id.mapView);
		map.setZoom(12);
		storeOverlay = new QeItemizedOverlay(getResources().getDrawable(
				R.drawable.hypermart));
		map.getOverlays().add(storeOverlay);
		storeOverlay.setOnFocusChangeListener(focusChanged);

		// Runs searchStore after every pan or zoom. Any exception it throws is swallowed, so the
		// markers from the previous search stay on screen.
		map.setMapRegionChangeListener(new MapRegionChangeListener() {
			@Override
			public void mapRegionDidChange() {
				try {
					searchStore();
				} catch (Exception e) {
				}
			}

			public void mapRegionWillChange() {
			}
		});

		// The location overlay is also enabled and disabled in onResume and onPause, which keeps
		// GPS and compass use tied to the visible activity.
		myLocationOverlay = new MyLocationOverlay(this, map);
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
		map.getOverlays().add(myLocationOverlay);
		myLocationOverlay.runOnFirstFix(new Runnable() {
					public void run() {
						handler.sendMessage(Message.obtain(handler, 1002));
					}
				});
		moveMap();
	}

	/**
	 * Converts the visible area into a degree rectangle and queries the local store table with it.
	 * With a centre latitude of 22,543,000 and a latitude span of 100,000, nwLat is 22.593 and
	 * seLat is 22.493. The nw values hold the larger latitude and longitude and the se values the
	 * smaller. Integer halving drops one microdegree from an odd span.
	 */
	protected void searchStore() {
		GeoPoint center = map.getMapCenter();
		int centerLat = center.getLatitudeE6();
		int centerLng = center.getLongitudeE6();
		int latSpan = map.getLatitudeSpan();
		int lngSpan = map.getLongitudeSpan();

		double nwLat = (centerLat + latSpan / 2) / 1E6;
		double seLat = (centerLat - latSpan / 2) / 1E6;
		double nwLng = (centerLng + lngSpan / 2) / 1E6;
		double seLng = (centerLng - lngSpan / 2) / 1E6;

		StoreFinder finder = StoreFinder.getInstance(this);
		ArrayList<DMStore> stores = finder.fetchStoreByWhere(nwLat, nwLng,
				seLat, seLng);
		renderMap(stores);
	}

	/**
	 * Rebuilds the marker list from scratch. The overlay is removed first and added back after its
	 * items are replaced, and the focus listener is registered again afterwards.
	 */
	private void renderMap(ArrayList<DMStore> stores) {
		ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
		List<Overlay> overlays = map.getOverlays();
		overlays.remove(storeOverlay);
		Drawable marker = getResources().getDrawable(R.drawable.hypermart);
		Drawable smMarker = getResources().getDrawable(R.drawable.supermarket);

		// Centres each marker on its point: a 40-pixel-wide drawable gets horizontal bounds from
		// -20 to 20.
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height / 2, width / 2, height / 2);

		width = smMarker.getIntrinsicWidth();
		height = smMarker.getIntrinsicHeight();
		smMarker.setBounds(-width / 2, -height / 2, width / 2, height / 2);

		for (DMStore store : stores) {
			// Degrees are scaled to microdegrees and truncated by the int cast, so 22.5431 becomes
			// 22,543,100.
			GeoPoint point = new GeoPoint((int) (store.getLat() * 1E6),
					(int) (store.getLon() * 1E6));
			StoreOverlayItem item = new StoreOverlayItem(point,
					store.getName(), store.getAddress(), store.getId(),
					store.getPhone());

			item.setStore(store);

			// format 3 is a supermarket
			if (store.getFormat() == 3) {
				item.setMarker(smMarker);
			} else {
				item.setMarker(marker);
			}
			items.add(item);
		}
		storeOverlay.setOverlayItems(items);
		overlays.add(storeOverlay);
		storeOverlay.setOnFocusChangeListener(focusChanged);
	}

	/**
	 * The popup view is removed before it is added again, because a view that already has a parent
	 * cannot be added a second time. currentStore records the shown store for the popup's click
	 * handler.
	 */
	private void showInfoWindow(StoreOverlayItem shop) {
		GeoPoint point = shop.getPoint();
		map.removeView(popupView);

		popupTitle.setText(shop.getTitle());
		popupDesc.setText(shop.getSnippet());

		// format 3 is a supermarket, as on the marker; every other format a hypermart
		if (shop.getStore().getFormat() != 3) {
			popupIcon.setImageResource(R.drawable.hypermart);
		} else {
			popupIcon.setImageResource(R.drawable.supermarket);
		}

		currentStore = shop;

		// anchored at bottom centre
		MapView.LayoutParams params = new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, point,
				MapView.LayoutParams.BOTTOM_CENTER);
		this.map.addView(popupView, params);
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.removeView(popupView);
				showStoreDetail(currentStore);
			}
		});
		map.animateTo(point);
	}

	private void showStoreDetail(StoreOverlayItem shop) {
		Intent intent = new Intent(this, StoreDetailActivity.class);
		intent.putExtra("store", shop.getStore());
		startActivity(intent);
	}

	private void initView() {
		mTitle = (TextView) this.findViewById(R.id.title);
		mTitle.setText(metro.getName());
		MAImageButton back = (MAImageButton) this.findViewById(R.id.title_btn4);
		back.setText(R.string.position_title);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		search = (MAImageButton) this.findViewById(R.id.title_btn1);
		search.setBackgroundResource(R.drawable.title_btn_submenu);
		search.setText(R.string.location_search);
		search.setVisibility(View.VISIBLE);
		
		// Before the first fix, getMyLocation can return null. The errors that follow, like an
		// empty geocoder result in addrs.get(0), fall to the outer catch and leave the map and
		// title unchanged.
		Button whereAmI = (Button) findViewById(R.id.location_btn);
		whereAmI.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					GeoPoint pt = myLocationOverlay.getMyLocation();
					map.animateTo(pt);
					Location loc = QeLocationManager.geoPointToLocation(pt);
					Geocoder geo = new Geocoder(StoreMapActivity.this);
					try {
						List<Address> addrs = geo.getFromLocation(
								loc.getLatitude(), loc.getLongitude(), 1);
						Address address = addrs.get(0);
						mTitle.setText(address.getLocality());
					} catch (AMapException e) {
						e.printStackTrace();
					}
					
				} catch (Exception e) {
					//DO nothing now
				}

			}
		});

		map = (QeMap) this.findViewById(R.id.mapView);
		
		// Starts the two-step picker: onProvinceSelected opens the city list, and onCitySelected
		// moves the map.
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				map.removeView(popupView);
				LocationPopup.ProvincePopup popup = new LocationPopup.ProvincePopup(v, R.layout.popup_grid_layout_right);
				popup.setOnProvinceSelectListener(StoreMapActivity.this);
				popup.showLikePopDownMenu();
			}
		});

		refreshFilterOption();
		setupListeners();

	}

	/**
	 * Centres on the current fix when setDefaultLoc accepts it, otherwise on the city's stored
	 * coordinates.
	 */
	private void moveMap() {
		if (!setDefaultLoc()) {
			// getY is latitude and getX longitude. A float keeps about 7 significant
			// digits, so near longitude 114 the point can be off by a few microdegrees.
			float lat = metro.getY();
			float lon = metro.getX();

			myLoc = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			map.animateTo(myLoc);
		}
	}
	
	/**
	 * Used after a city is picked. Unlike moveMap(), it never tries the device location, and it
	 * also retitles the screen.
	 */
	private void moveMap(City city) {
			myLoc = new GeoPoint((int) (city.getY() * 1E6), (int) (city.getX() * 1E6));
			map.animateTo(myLoc);
			mTitle.setText(city.getName());
	}

	private void setupListeners() {
	}

	private void refreshFilterOption() {
	}

	@Override
	public void onConnected() {
		Log.i(TAG, "Connected");
	}

	@Override
	public void onDisconnected() {
		// Only the connection-loss path clears canWiflyCheckIn; onConnected just logs.
		canWiflyCheckIn = false;
		Log.i(TAG, "Disconnected");
		changeCheckInBtn();
	}

	private void changeCheckInBtn() {
	}

	/**
	 * Stores the new fix both as a GeoPoint and in degrees, so 22,543,000 becomes 22.543.
	 */
	@Override
	public void onLocationChanged(GeoPoint point) {
		Log.i(TAG, "onLocationChanged");
		setMyLocationOverlay(point);
		currentGeoPoint = point;
		map.invalidate();
		currentLat = point.getLatitudeE6() / 1E6;
		currentLng = point.getLongitudeE6() / 1E6;
		checkLocationCanCheckIn();
	}

	private void checkLocationCanCheckIn() {
	}

	private void setMyLocationOverlay(GeoPoint point) {
	}

	/**
	 * Stops every listener that onResume starts, so location and connectivity callbacks reach only
	 * a resumed activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// unregister overlay for current location;
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass();
		connectivityMonitor.stopMonitor();
		connectivityMonitor.removeConnectivityListener();
		locationManager.stopTracking();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
		connectivityMonitor.setConnectivityListener(this);
		connectivityMonitor.startMonitor();
		locationManager.setLocationListener(this);
		locationManager.startTracking();
	}

	/**
	 * Downloads the store list on a worker thread, then rewrites the stores table on the UI thread
	 * in onPostExecute.
	 */
	class StoreAsyncTask extends AsyncTask<Void, Void, ArrayList<DMStore>> {

		MapView mMap;
		private int id;
		private String modified = "modified";

		public StoreAsyncTask(MapView map, int id) {
			mMap = map;
			this.id = id;
		}

		@Override
		protected ArrayList<DMStore> doInBackground(Void... params) {
			ArrayList<DMStore> stores = new StoreService().getStoreList(id);
			return stores;
		}

		/**
		 * A null result only dismisses the dialog and leaves the timestamp unchanged, so the table
		 * keeps its old rows and the next onCreate tries again.
		 */
		@Override
		protected void onPostExecute(ArrayList<DMStore> stores) {
			if (stores != null) {
				BbgSQLiteOpenHelper dbHelper = BbgSQLiteOpenHelper
						.getInstance(StoreMapActivity.this);
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				// mark all store as unmodified latest
				ContentValues reset = new ContentValues();
				reset.put(modified, 0);
				db.update("stores", reset, null, null);

				int percentage = 0;
				// One ContentValues is reused, and every key is overwritten on each pass, so no
				// value carries over from the previous store.
				ContentValues values = new ContentValues();
				db.beginTransaction();
				for (DMStore store : stores) {
					values.put("name", store.getName());
					values.put("address", store.getAddress());
					values.put("latitude", store.getY());
					values.put("longitude", store.getX());
					values.put("format", store.getFormat());
					values.put("id", store.getId());
					values.put("phone", store.getPhone());
					values.put(modified, 1); // mark as modified

					try {
						db.insertOrThrow("stores", null, values);
						Log.i(TAG, "Insert store called.");
					} catch (SQLException e) {
						e.printStackTrace();
					}

					percentage++;
					// Counts inserted stores as a share of the list. With 250 stores, the 125th
					// sets 125 * 100 / 250 = 50. The loop never runs on an empty list, so the
					// division cannot see zero.
					progressDialog.setProgress(percentage * 100 / stores.size());
				}

				// The inserts share one transaction, while the reset and the delete run outside
				// it.
				db.setTransactionSuccessful();
				db.endTransaction();

				// remove elements which not available
				try {
					db.delete("stores", modified + " = 0",
							null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// update stored record
				SharedPreferences settings = getSharedPreferences("bbg",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("store_update", new Date().getTime());
				editor.commit();

				progressDialog.dismiss();
			} else {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public boolean onCitySelected(City city) {
		metro = city;
		moveMap(metro);
		return false;
	}

	@Override
	public boolean onProvinceSelected(Province province) {
		// Anchors the city list on the search button and limits it to the chosen province's id.
		LocationPopup.CityPopup popup = new LocationPopup.CityPopup(search, province.getId(), R.layout.popup_grid_layout_right);
		popup.setOnCitySelectListener(StoreMapActivity.this);
		popup.showLikePopDownMenu();
		return false;
	}
	
	/**
	 * Returns false at once when force is set, which is the default when the intent omits it.
	 * Otherwise it reverse-geocodes the current fix and accepts it only if the first address's
	 * admin area contains the province name. A missing fix, an empty result or a null province
	 * ends in the catch and returns false.
	 */
	private boolean setDefaultLoc() {
		if (force) {
			return false;
		}
		try {
			GeoPoint pt = myLocationOverlay.getMyLocation();
			Location loc = QeLocationManager.geoPointToLocation(pt);
			
			Geocoder geo = new Geocoder(this);
			List<Address> addrs = geo.getFromLocation(
					loc.getLatitude(), loc.getLongitude(), 1);
			Address address = addrs.get(0);
			if (address.getAdminArea().contains(province.getName())) {
				mTitle.setText(address.getLocality());
				map.animateTo(pt);
				return true;
			}
			
		} catch (Exception e) {
			//DO nothing now
		}
		return false;
	}

}
