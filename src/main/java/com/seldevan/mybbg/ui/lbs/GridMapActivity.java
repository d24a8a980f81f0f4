package com.seldevan.mybbg.ui.lbs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.seldevan.mybbg.R;

/**
 * Shows a map centred on one fixed point, with a single marker on that same point drawn through
 * MyItemizedOverlay. goBack takes a View, the signature a layout's android:onClick attribute
 * needs, and only finishes the activity.
 */
public class GridMapActivity extends MapActivity{

	

	private GeoPoint point;
	private MapController mMapController;
	private MapView mMapView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_map);
		
		((TextView)findViewById(R.id.title)).setText(R.string.main_addcontact);
		
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.setBuiltInZoomControls(false);
		mMapController = mMapView.getController();
        // GeoPoint takes integer micro-degrees, latitude first: 39982378 is 39.982378 degrees.
        point = new GeoPoint(39982378, 116304923);
        mMapController.setCenter(point);

        Drawable marker=getResources().getDrawable(R.drawable.findshop);  //得到需要标在地图上的资源
        // With bounds starting at 0,0 the drawable extends right and down from the point, unlike
        // the centred markers in AllProvinceStore.
        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());   //为maker定义位置和边界
        
        // The marker uses the same coordinates as the map centre, so it shows in the middle of the
        // screen.
        GeoPoint markerPoint = new GeoPoint(39982378, 116304923);

		// The overlay gets the marker drawable and the map view.
		MyItemizedOverlay  markerOverlay=new MyItemizedOverlay(marker, mMapView);
		OverlayItem item = new OverlayItem(markerPoint, "Center", "Center Here");
		markerOverlay.addOverlay(item);
		mMapView.getOverlays().add(markerOverlay);
	}

	public void goBack(View buttonClicked) {
		finish();
	}


}
