/*
 * Reads id, name, x and y from the launching intent, puts the name in the title bar and centres a
 * map on x (longitude) and y (latitude). A store download may start before the map is built. After
 * each map move, searchStore asks StoreFinder for the stores inside the visible box and renderMap
 * rebuilds the one store overlay from them. Focusing a marker opens a callout; tapping the callout
 * opens StoreDetailActivity. Location overlay, connectivity monitoring and location tracking are
 * started in onResume and stopped in onPause.
 */
package com.seldevan.mybbg.ui.lbs;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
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
import com.seldevan.mybbg.ui.map.MapRegionChangeListener;
import com.seldevan.mybbg.ui.map.QeItemizedOverlay;
import com.seldevan.mybbg.ui.map.QeMap;
import com.seldevan.mybbg.ui.map.StoreDetailActivity;
import com.seldevan.mybbg.ui.map.StoreOverlayItem;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.ConnectivityListener;
import com.seldevan.mybbg.util.ConnectivityMonitor;
import com.seldevan.mybbg.util.location.QeLocationListener;
import com.seldevan.mybbg.util.location.QeLocationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Opens the map on the province passed in the extras. The local "stores" table holds every
 * store, as StoreMapActivity keeps it, and is refreshed from the network at most once per 24
 * hours; stores inside the visible region are redrawn after every map move.
 */
public class AllProvinceStore   extends MapActivity implements QeLocationListener, ConnectivityListener,OnProvinceSelectListener ,OnCitySelectListener{
	
	   String names;
       /**
        * Taken from the "id" extra.
        */
       int provinceId;
       /**
        * Taken from the "name" extra and shown as the screen title.
        */
       String cityName;
       /**
        * Longitude in degrees from the "x" extra; moveMap reads it as the longitude.
        */
       float X;
       /**
        * Latitude in degrees from the "y" extra.
        */
       float Y;
	
	private static final String TAG = AllProvinceStore.class.getSimpleName();

	private GeoPoint currentGeoPoint;
	private double currentLat;
	private double currentLng;

	private QeMap map;
	private MyLocationOverlay myLocationOverlay;

	/**
	 * Cleared whenever connectivity is lost.
	 */
	private boolean canWiflyCheckIn;
	private ConnectivityMonitor connectivityMonitor;
	private QeLocationManager locationManager;

	/* callout related */
	private View popupView;
	private ImageView popupIcon;
	private TextView popupTitle;
	private TextView popupDesc;
	/**
	 * The single store overlay. renderMap removes it, fills it and adds it again on every search.
	 */
	private QeItemizedOverlay storeOverlay;
	/**
	 * The item whose callout is showing; the callout's click listener reads it.
	 */
	private StoreOverlayItem currentStore;
	/* filter related */
	private MAImageButton search;
	
    private GeoPoint myLoc;
    /**
     * Guards checkForUpdateStoreData so a second call from the same instance does not start
     * another download.
     */
    private boolean mUpdatingStore = false;
    protected int mSelectCity;
    protected int mSelectProvince = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);
		 // Expects extras named id, name, x and y.
		 Intent intent = this.getIntent();
	        Bundle data = intent.getExtras();
	        provinceId=data.getInt("id");
	        cityName = data.getString("name");
	        X=data.getFloat("x");
	        Y=data.getFloat("y");
		// initView also looks up the map view, so map is already set when checkForUpdateStoreData
		// hands it to StoreAsyncTask.
		initView();
		
        checkForUpdateStoreData();
		
		initMap();
		initGPS();
		// Assigned here because onResume, which always follows onCreate, starts the monitor.
		connectivityMonitor = ConnectivityMonitor.getInstance(this);
	}
	
    private void checkForUpdateStoreData() {
		SharedPreferences sp = getSharedPreferences("bbg", Context.MODE_PRIVATE);
        // The default of 0 makes the very first check count as expired.
        long storeLastUpdateTime = sp.getLong("store_update", 0);
        
        // 24*60*60*1000 = 86,400,000 ms, which fits in an int. Example: an update 10 hours ago
        // gives 36,000,000, which is under the limit, so nothing is downloaded.
        if ((new Date().getTime() - storeLastUpdateTime) >= 24 * 60 * 60 * 1000
        		&& !mUpdatingStore) {
        	Log.i(TAG, "cache expired");
        	// Nothing in this class resets the flag, so it stays set for the life of the instance.
        	mUpdatingStore = true;
        	updateStore();
        }
	}
	
	private ProgressDialog progressDialog;
	private void updateStore() {
		// dialog
		progressDialog = new ProgressDialog(this);
		// Progress runs 0 to 100: the share of the downloaded stores already stored.
		progressDialog.setIndeterminate(false);
		// A horizontal bar with max 100 receives the percentages computed in onPostExecute.
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
	    progressDialog.setTitle("Loading...");
		progressDialog.show();

		// The dialog must be shown before the task starts, because onPostExecute updates and
		// dismisses it.
		StoreAsyncTask loadData = new StoreAsyncTask(map,0);
		loadData.execute();

	}
	
	private void initGPS() {
		locationManager = QeLocationManager.getInstance(this);
	}

	private void initMap() {

		// 泡泡窗口初始化
		popupView = getLayoutInflater().inflate(R.layout.callout, null);
		popupTitle = (TextView) popupView.findViewById(R.id.balloon_item_title);
		popupDesc = (TextView) popupView
				.findViewById(R.id.balloon_item_snippet);
		popupIcon = (ImageView) popupView.findViewById(R.id.callout_icon);

		map = (QeMap) findViewById(R.id.mapView);
		// Zoom level 12 is set before moveMap animates to the start point.
		map.setZoom(12);
		// This first overlay is built with the hypermart drawable as its default marker; renderMap
		// replaces its items with ones that carry their own markers.
		storeOverlay = new QeItemizedOverlay(getResources().getDrawable(
				R.drawable.hypermart));
		map.getOverlays().add(storeOverlay);

		storeOverlay.setOnFocusChangeListener(focusChanged);
		map.setMapRegionChangeListener(new MapRegionChangeListener() {

			@Override
			public void mapRegionWillChange() {
			}

			@Override
			public void mapRegionDidChange() {
				try {
				// Any exception from the query or the redraw is dropped, so a failed search leaves
				// the old markers in place.
				searchStore();
				} catch(Exception e) {}
		}
		});

		myLocationOverlay = new MyLocationOverlay(this, map);
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
		map.getOverlays().add(myLocationOverlay);
		
		// notify the handler once the first location fix arrives.
		myLocationOverlay.runOnFirstFix(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain(handler, MESSAGE_ZOOM_AT_CURRENT_LOCATION));
			}
		});
		// Centres on the x/y extras, not on the device location.
		moveMap();

	}
	
	protected void searchStore() {
		GeoPoint center = map.getMapCenter();
		// Map coordinates are integer micro-degrees (E6).
		int centerLat = center.getLatitudeE6();
		int centerLng = center.getLongitudeE6();
		int latSpan = map.getLatitudeSpan();
		int lngSpan = map.getLongitudeSpan();
		
		// nwLat/nwLng are the larger latitude and longitude of the visible box, seLat/seLng the
		// smaller. Example: centre 28257244 with span 100000 gives 28.307244 and 28.207244.
		// Integer halving drops one micro-degree from odd spans.
		double nwLat = (centerLat + (latSpan / 2)) / 1000000.0;
		double seLat = (centerLat - (latSpan / 2)) / 1000000.0;
		double nwLng = (centerLng + (lngSpan / 2)) / 1000000.0;
		double seLng = (centerLng - (lngSpan / 2)) / 1000000.0;

		StoreFinder storeFinder = StoreFinder.getInstance(this);

		ArrayList<DMStore> stores;
		
		// The database holds whatever the last StoreAsyncTask wrote, so markers reflect the local
		// cache, not the network.
		stores = storeFinder.fetchStoreByWhere(nwLat, nwLng, seLat, seLng);

		renderMap(stores);
	}

	private void renderMap(ArrayList<DMStore> stores) {
		ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
		List<Overlay> overlays = map.getOverlays();
		// The overlay is detached while its items are replaced and re-attached at the end, so it
		// is never in the list twice.
		overlays.remove(storeOverlay);
		
		Drawable marker = getResources().getDrawable(R.drawable.hypermart);
		Drawable smMarker = getResources().getDrawable(R.drawable.supermarket);
		
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		// Bounds centred on the origin put the middle of the marker on the store's point. Example:
		// a 40×40 drawable gets bounds -20,-20,20,20.
		marker.setBounds(-width / 2, -height / 2, width / 2, height / 2);
		
		width = smMarker.getIntrinsicWidth();
		height = smMarker.getIntrinsicHeight();
		smMarker.setBounds(-width / 2, -height / 2, width / 2, height / 2);
		
		for (DMStore store : stores) {
			// Degrees to E6 with truncation: 28.257244 becomes 28257244.
			GeoPoint point = new GeoPoint( 
					(int) (store.getLat() * 1E6), 
					(int) (store.getLon() * 1E6));

			// Name and address become the item's title and snippet, which showInfoWindow puts into
			// the callout.
			StoreOverlayItem item = new StoreOverlayItem(point, store.getName(), store.getAddress(), 
					store.getId(), store.getPhone());
			item.setStore(store);
			
			// Only format 3 gets the supermarket marker; the callout icon below follows the same
			// rule.
			if (store.getFormat() == 3) {
				item.setMarker(smMarker);
			} else {
				item.setMarker(marker);
			}
			
			items.add(item);
		}

		storeOverlay.setOverlayItems(items);
		overlays.add(storeOverlay);
		// The focus listener is set again after the items are replaced.
		storeOverlay.setOnFocusChangeListener(focusChanged);

	}
	
	private ItemizedOverlay.OnFocusChangeListener focusChanged = new ItemizedOverlay.OnFocusChangeListener() {
		@Override
		public void onFocusChanged(ItemizedOverlay<?> overlay, OverlayItem newFocus) {
			// A null focus means no marker is selected, so the callout is removed.
			if(newFocus == null){
				map.removeView(popupView);
			} else {
				showInfoWindow((StoreOverlayItem) newFocus);
			}
		}
	};
	
	private void showInfoWindow(StoreOverlayItem shop) {

		GeoPoint geoPoint = shop.getPoint();

		// A View can have only one parent, so the callout is detached before it is added at the
		// new point.
		map.removeView(popupView);

		popupTitle.setText(shop.getTitle());
		popupDesc.setText(shop.getSnippet());

		if (shop.getStore().getFormat() != 3) {
			popupIcon.setImageResource(R.drawable.hypermart);
		} else {
			popupIcon.setImageResource(R.drawable.supermarket);
		}
		
		// Kept in a field for the click listener below, which fires later.
		currentStore = shop;

		// BOTTOM_CENTER anchors the callout's bottom edge at the store's point, so it sits above
		// the marker.
		MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, geoPoint,
				MapView.LayoutParams.BOTTOM_CENTER);

		map.addView(popupView, params);
		
		// 给气泡添加事件
		popupView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				map.removeView(popupView);
				showStoreDetail(currentStore);
			}

		});
		// Centres the map on the selected store, which also fires mapRegionDidChange and a new
		// search.
		map.animateTo(geoPoint);
	}
	private void showStoreDetail(StoreOverlayItem shop) {
		Intent intent = new Intent(this, StoreDetailActivity.class);
		// The DMStore is passed under "store".
		intent.putExtra("store", shop.getStore());
		
		startActivity(intent);
	}

	private void initView() {

		((TextView) findViewById(R.id.title)).setText(cityName);

		// Labelled with the position title; it only finishes the activity.
		MAImageButton back = (MAImageButton) findViewById(R.id.title_btn4);
		back.setText(R.string.position_title);	
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		
		MAImageButton myLocation = (MAImageButton) findViewById(R.id.title_btn1);
		myLocation.setText(R.string.my_location);
		myLocation.setVisibility(View.VISIBLE);
		myLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 try {
				// getMyLocation can have nothing to return before the first fix; any exception is
				// ignored and the map stays put.
				map.animateTo(myLocationOverlay.getMyLocation());
				 } catch(Exception e) {
					 
				 }
			}
		});
		

		map = (QeMap) findViewById(R.id.mapView);

		refreshFilterOption();
		setupListeners();
	}
	
	private void moveMap() {
		 float lon = X;
	        float lat = Y;
	   // Y is latitude and X longitude. Example: Y = 28.5 becomes 28500000 E6.
	   myLoc = new GeoPoint((int)(lat*1E6),(int)(lon * 1E6));
	     map.animateTo(myLoc);

	}

	private void moveMap(City city) {
		// City's Y is read as latitude and X as longitude, the same order as the extras.
		myLoc = new GeoPoint((int) (city.getY() * 1E6),(int) (city.getX() * 1E6));
		map.animateTo(myLoc);
	
	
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
		canWiflyCheckIn = false;
		Log.i(TAG, "Disconnected");
		changeCheckInBtn();
	}

	private void changeCheckInBtn() {
		
	}
	/**
	 * Message code that the first-fix Runnable sends to handler.
	 */
	private static final int MESSAGE_ZOOM_AT_CURRENT_LOCATION = 1002;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
			switch (msg.what) {
			case MESSAGE_ZOOM_AT_CURRENT_LOCATION:
				break;
			}
			} catch(Exception e) {
				Toast.makeText(AllProvinceStore.this, "\u9366\u677f\u6d58\u5bee\u509a\u7236", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onLocationChanged(GeoPoint point) {
		Log.i(TAG, "onLocationChanged");
		// The fix is stored both as a GeoPoint and as degrees; E6 divided by 1E6 turns 28257244
		// into 28.257244.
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
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each resource stopped here is started again in onResume, so location and compass updates
		// stop while the screen is hidden.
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
		// The listener is registered before monitoring starts, so no callback arrives without a
		// receiver.
		connectivityMonitor.setConnectivityListener(this);
		connectivityMonitor.startMonitor();
		
		// The listener is set before tracking starts, so the first update reaches
		// onLocationChanged.
		locationManager.setLocationListener(this);
		locationManager.startTracking();
	}


	@Override
	public boolean onCitySelected(City city) {
		moveMap(city);
		// The City is read by moveMap(City), which animates the map to it; false is returned to
		// the popup.
		return false;
	}

	@Override
	public boolean onProvinceSelected(Province province) {
		// The city list for the chosen province is anchored to the search button; the choice comes
		// back through onCitySelected.
		LocationPopup.CityPopup popup = new LocationPopup.CityPopup(
				search, province.getId());
		popup.setOnCitySelectListener(this);
		popup.showLikePopDownMenu();
		return false;
	}
	
	
	/**
	 * Downloads the list of all stores (id 0) off the UI thread. The "stores" table is then
	 * rewritten on the UI thread in onPostExecute.
	 */
	class StoreAsyncTask extends AsyncTask<Void, Void, ArrayList<DMStore>> {
		MapView mMap;
		private int id;
		
		/**
		 * Column name used for the mark-and-sweep on the stores table.
		 */
		private String modified = "modified";
		public StoreAsyncTask(MapView map,final int id) {
			mMap = map;
			this.id = id;
		}
		
		@Override
		protected ArrayList<DMStore> doInBackground(Void... params) {
			StoreService services = new StoreService();
			// This is the network call, kept on the worker thread.
			ArrayList<DMStore> stores = services.getStoreList(id);

			return stores;
		}
		
		@Override
        protected void onPostExecute(ArrayList<DMStore> stores) {
			// A null list leaves the table and the update time unchanged, so the next
			// checkForUpdateStoreData tries again.
			if (stores != null) {
				BbgSQLiteOpenHelper dbHelper = BbgSQLiteOpenHelper.getInstance(AllProvinceStore.this);
	        	SQLiteDatabase db = dbHelper.getWritableDatabase();
	        	
	        	// update all stores, set modified flag 0
	        	ContentValues reset = new ContentValues();
	        	reset.put(modified, 0);
	    		// This reset runs outside the insert transaction. Every row starts at 0; rows
	    		// written by this download get 1; rows still at 0 are deleted afterwards.
	    		db.update("stores", reset, null, null);
	            // ContentValues to add col pairs
	            ContentValues values = new ContentValues();
	            
	            int percentage = 0;
	            // Insert stores
	            db.beginTransaction();
	            for (DMStore store : stores) {
		            values.put("name", store.getName());
		            values.put("address", store.getAddress());
		            // Store Y goes into latitude and X into longitude.
		            values.put("latitude", store.getY());
		            values.put("longitude", store.getX());
		            values.put("format", store.getFormat());
		            values.put("id", store.getId());
		            values.put("phone", store.getPhone());
		            values.put(modified, 1);

		            // Insert the new value into the database.
		            try {
						// A failed insert is logged and the loop goes on, so one bad row does not
						// abort the download.
						db.insertOrThrow("stores", null, values);
						Log.i(TAG, "Insert store called.");
					} catch (SQLException e) {
						e.printStackTrace();
					}
		            
		            percentage++;
		            // Multiplying before dividing keeps integer precision. Example: store 50 of
		            // 200 gives 50*100/200 = 25.
		            progressDialog.setProgress(percentage * 100 / stores.size());
	            }
	            // Without setTransactionSuccessful, endTransaction would roll back every insert.
	            db.setTransactionSuccessful();
	            db.endTransaction();
	            
	            // delete stores not refreshed by this update
	            try {
					// Sweeps out the rows this download did not write.
					db.delete("stores", modified + " = 0", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
	            
	            // Store time
	            SharedPreferences sp = getSharedPreferences("bbg", Context.MODE_PRIVATE);
	            SharedPreferences.Editor editor = sp.edit();
	            // The timestamp is written only on this path, which restarts the 24-hour window.
	            editor.putLong("store_update", (new Date()).getTime());
	            editor.commit();
	            
	            progressDialog.dismiss();
				
			} else {
				progressDialog.dismiss();
			}
		}
	}
	
}
