/*
 * Screen showing one store, passed as a DMStore under "store" in the intent: its name, phone and
 * address, and a map centred on it at zoom 16 with a single marker. The marker icon depends on the
 * store's format, and focusing the marker shows a callout pinned to its point with the title and
 * the phone-plus-address text. Buttons close the screen, open CheckIn with the store id, or dial
 * the phone. A MyLocationOverlay shows the device position and compass; it is enabled on create
 * and on resume and disabled on pause.
 */
package com.seldevan.mybbg.ui.map;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.DMStore;
import com.seldevan.mybbg.ui.CheckIn;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class StoreDetailActivity extends MapActivity {
	private static final String TAG = StoreDetailActivity.class.getSimpleName();
	private MapView mMapView;
	private MapController mMapController;
	private TextView store_detail_name;
	TextView store_detail_phone;
	TextView store_detail_address;
	Button make_call;
	private DMStore store;
	private MAImageButton checkin;
	OverlayItem item;
	private GeoPoint point;
	private View popupView;
	private ImageView popupIcon;
	private TextView popupTitle;
	private TextView popupDesc;
	private MyLocationOverlay myLocationOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_detail);
		// The store extra is read without a check, and initMap uses it right away, so the screen
		// expects it to be present.
		store = (DMStore) getIntent().getSerializableExtra("store");
		store_detail_name = (TextView) findViewById(R.id.store_detail_name);
		store_detail_phone = (TextView) findViewById(R.id.store_detail_phone);
		store_detail_address = (TextView) findViewById(R.id.store_detail_address);
		make_call = (Button) findViewById(R.id.store_detail_phone_call);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.store_info);
		MAImageButton back = (MAImageButton) findViewById(R.id.title_btn4);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreDetailActivity.this.finish();
			}
		});
		checkin = (MAImageButton) findViewById(R.id.title_btn1);
		checkin.setBackgroundResource(R.drawable.checkin_btn);
		checkin.setText(R.string.signin);
		checkin.setVisibility(View.VISIBLE);
		initMap();
	}

	/**
	 * Runs from onCreate after the views are found, since it fills those text views and sets the
	 * check-in button's click handler.
	 */
	private void initMap() {
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapController = mMapView.getController();
		checkin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				// CheckIn receives only the store id, under "id" in the extras bundle.
				data.putInt("id", store.getId());
				intent.putExtras(data);
				intent.setClass(StoreDetailActivity.this, CheckIn.class);
				startActivity(intent);
			}
		});
		String name = store.getName();
		store_detail_name.setText(name);
		String phone = store.getPhone();
		String address = store.getAddress();
		store_detail_address.setText(address);
		float X = store.getX();
		float Y = store.getY();
		// GeoPoint takes microdegrees with latitude first, so Y is used as latitude and X as
		// longitude: a Y of 31.2 becomes 31200000 after scaling and truncation.
		point = new GeoPoint((int) (Y * 1E6), (int) (X * 1E6));
		mMapController.setCenter(point);
		mMapController.setZoom(16);
		store_detail_phone.setText(phone);
		// When Utils.isEmpty reports the phone as empty, the call button is disabled; the phone
		// text is still set as given.
		if (Utils.isEmpty(phone)) {
			make_call.setEnabled(false);
		}
		make_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phone));
				startActivity(intent);
			}
		});
		// The callout is added to the map once and kept hidden; BOTTOM_CENTER alignment puts its
		// bottom middle on the geo point set when a marker gains focus.
		popupView = View.inflate(this, R.layout.callout, null);
		popupTitle = (TextView) popupView.findViewById(R.id.balloon_item_title);
		popupDesc = (TextView) popupView
				.findViewById(R.id.balloon_item_snippet);
		popupIcon = (ImageView) popupView.findViewById(R.id.callout_icon);
		mMapView.addView(popupView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
		popupView.setVisibility(View.GONE);

		Drawable marker = getResources().getDrawable(R.drawable.hypermart);
		Drawable smMarker = getResources().getDrawable(R.drawable.supermarket);
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		// Both icons are centred on their point, in the same way as centerMarker in
		// QeItemizedOverlay.
		marker.setBounds(-width / 2, -height / 2, width / 2, height / 2);
		width = smMarker.getIntrinsicWidth();
		height = smMarker.getIntrinsicHeight();
		smMarker.setBounds(-width / 2, -height / 2, width / 2, height / 2);
		// Format 3 selects the supermarket icon and any other format keeps the hypermart icon; the
		// callout icon below follows the same rule.
		if (store.getFormat() == 3) {
			marker = smMarker;
		}

		MyItemizedOverlays overlay = new MyItemizedOverlays(this, marker);
		point = new GeoPoint((int) (Y * 1e6), (int) (X * 1e6));
		// The snippet joins the phone and address with no separator, and a null phone is treated
		// as empty.
		item = new OverlayItem(point, name, (phone == null ? "" : phone) + address);
		overlay.addOverlay(item);
		mMapView.getOverlays().add(overlay);
		overlay.setOnFocusChangeListener(new ItemizedOverlay.OnFocusChangeListener() {
			@Override
			public void onFocusChanged(ItemizedOverlay<?> overlay,
					OverlayItem item) {
				// Every focus change hides the callout first; a null item means focus was lost, so
				// the callout stays hidden.
				if (popupView != null) {
					popupView.setVisibility(View.GONE);
				}
				if (item != null) {
					MapView.LayoutParams geoLP = (MapView.LayoutParams) popupView
							.getLayoutParams();
					geoLP.point = item.getPoint();
					popupTitle.setText(item.getTitle());
					// An empty snippet hides the description line instead of leaving a blank row.
					if (item.getSnippet() == null
							|| item.getSnippet().length() == 0) {
						popupDesc.setVisibility(View.GONE);
					} else {
						popupDesc.setVisibility(View.VISIBLE);
						popupDesc.setText(item.getSnippet());
					}
					// The layout is updated after its point changes, so the callout moves to the
					// focused marker.
					mMapView.updateViewLayout(popupView, geoLP);
					popupView.setVisibility(View.VISIBLE);
					if (store.getFormat() == 3) {
						popupIcon.setImageResource(R.drawable.supermarket);
					} else {
						popupIcon.setImageResource(R.drawable.hypermart);
					}
				}
			}
		});

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					int what = msg.what;
				} catch (Exception e) { Toast.makeText(StoreDetailActivity.this, "地图异常", Toast.LENGTH_SHORT).show();	}
			}
		};
		myLocationOverlay = new MyLocationOverlay(this,
				mMapView);
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
		mMapView.getOverlays().add(myLocationOverlay);
		// After the first location fix, message 1002 is sent to the handler above.
		myLocationOverlay.runOnFirstFix(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain(handler, 1002));
			}
		});
	}

	/**
	 * Location updates stop while the screen is hidden and start again when it returns.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// myLocationOverlay is created in initMap during onCreate, which runs before both onResume
		// and onPause, so it is set by the time these run.
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
	}
}
