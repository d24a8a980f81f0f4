/*
 * Shows one store, passed in as a serialized DStore under "store": its name, address and phone, a
 * call button, and a check-in button that opens CheckIn with the store id. initMap fills these
 * views and centres a map on the store at zoom 11. The map holds a single marker, with the
 * supermarket icon when the format is 3 and the hypermart icon otherwise. Tapping the marker moves
 * a hidden callout view to the marker's point and shows its title and snippet.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.DStore;
import com.seldevan.mybbg.model.Store;
import com.seldevan.mybbg.ui.map.MyItemizedOverlays;
import com.seldevan.mybbg.ui.map.StoreDetailActivity;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class StoreMap extends MapActivity {

	private final static String TAG = StoreDetailActivity.class.getSimpleName();
	
	private MapView mMapView;
	private MapController mMapController;

	private GeoPoint point;
	private TextView popupTitle;
	private TextView popupDesc;
	private ImageView popupIcon;
	private View popupView;

	TextView store_detail_phone,store_detail_address;
	
	
	private TextView store_detail_name;
	private MAImageButton checkin;

	Button make_call;

	OverlayItem item;
	private DStore st;
	Store store;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store_detail);
		
		// The "store" extra is required; without it getStore fails and the screen cannot open.
		st = (DStore) getIntent().getSerializableExtra("store");
		store = st.getStore();
		
		store_detail_name = (TextView)findViewById(R.id.store_detail_name);
		store_detail_phone = (TextView)findViewById(R.id.store_detail_phone);
		store_detail_address = (TextView)findViewById(R.id.store_detail_address);
		make_call = (Button)findViewById(R.id.store_detail_phone_call);
		
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(R.string.store_info);
		
		MAImageButton back = (MAImageButton)findViewById(R.id.title_btn4);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		checkin = (MAImageButton)findViewById(R.id.title_btn1);
		checkin.setBackgroundResource(R.drawable.checkin_btn);
		checkin.setText(R.string.signin);
		checkin.setVisibility(View.VISIBLE);
		
		initMap();
		
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.mapView);
		
		mMapController = mMapView.getController();

		checkin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				data.putInt("id", store.getId());
				intent.putExtras(data);
				intent.setClass(StoreMap.this, CheckIn.class);
				StoreMap.this.startActivity(intent);
			}
		});
		
		String name = store.getName();
		store_detail_name.setText(name);
		final String phone = store.getPhone();
		String address = store.getAddress();
		store_detail_address.setText(address);
		
		float X = store.getX();
		float Y = store.getY();
		
		// GeoPoint takes integer microdegrees with latitude first, so Y is used as latitude and X
		// as longitude. For example, Y = 22.54 becomes 22540000, and the cast truncates any
		// fraction.
		point = new GeoPoint((int) (Y* 1e6), (int) (X * 1e6));
		mMapController.setCenter(point);
		mMapController.setZoom(11);
		
		store_detail_phone.setText(phone);
		
		// With no phone number the call button is disabled, so its listener below cannot fire.
		if(Utils.isEmpty(phone)){
			make_call.setEnabled(false);
		}
		
		make_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
				startActivity(intent); 
			}
		});

		// 气泡
		popupView = View.inflate(this, R.layout.callout, null);
		popupTitle = (TextView) popupView.findViewById(R.id.balloon_item_title);
		popupDesc = (TextView) popupView.findViewById(R.id.balloon_item_snippet);
		popupIcon = (ImageView) popupView.findViewById(R.id.callout_icon);

		// The callout is added with no geo point, aligned bottom-centre, and stays hidden until a
		// marker gains focus.
		mMapView.addView(popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,MapView.LayoutParams.BOTTOM_CENTER));
		popupView.setVisibility(View.GONE);

		// 大卖场图标
		Drawable marker = getResources().getDrawable(R.drawable.hypermart);
		// 超市图标
		Drawable smMarker = getResources().getDrawable(R.drawable.supermarket);

		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		// The bounds are centred on the origin so the icon sits centred on the store's coordinate.
		// For example, a 40×40 icon gets bounds −20,−20 to 20,20.
		marker.setBounds(-width / 2, -height / 2, width / 2, height / 2);

		width = smMarker.getIntrinsicWidth();
		height = smMarker.getIntrinsicHeight();
		smMarker.setBounds(-width / 2, -height / 2, width / 2, height / 2);
		// 标识图标 先确定超市还是大卖场 默认为大卖场
		if (store.getFormat() == 3) {// 如果为超市图标，则覆盖掉默认图标
			marker = smMarker;
		}

		MyItemizedOverlays overlay = new MyItemizedOverlays(this, marker);

		point = new GeoPoint((int) (Y * 1e6), (int) (X * 1e6));
		// The snippet is the phone joined directly to the address with no separator; a null phone
		// becomes an empty string.
		item = new OverlayItem(point, name, (phone == null ? "" : phone)
				+ address);
		overlay.addOverlay(item);
		mMapView.getOverlays().add(overlay);

		overlay.setOnFocusChangeListener(new ItemizedOverlay.OnFocusChangeListener() {

			
			public void onFocusChanged(ItemizedOverlay<?> overlay,
					OverlayItem item) {
				// Hiding first means the callout stays hidden when focus is cleared (item is
				// null).
				if (popupView != null) {
					popupView.setVisibility(View.GONE);
				}

				if (item != null) {
					MapView.LayoutParams geoLP = (MapView.LayoutParams) popupView.getLayoutParams();
					// Changing point in the layout params and then calling updateViewLayout moves
					// the callout to the focused marker.
					geoLP.point = item.getPoint();
					popupTitle.setText(item.getTitle());

					if (item.getSnippet() == null || item.getSnippet().length() == 0) {
						popupDesc.setVisibility(View.GONE);
					} else {
						popupDesc.setVisibility(View.VISIBLE);
						popupDesc.setText(item.getSnippet());
					}

					mMapView.updateViewLayout(popupView, geoLP);
					popupView.setVisibility(View.VISIBLE);

					// The callout icon follows the same format rule as the marker, so both show
					// the same store type.
					if (store.getFormat() == 3) {// 如果为超市图标，则覆盖掉默认图标
						popupIcon.setImageResource(R.drawable.supermarket);
					} else {
						popupIcon.setImageResource(R.drawable.hypermart);
					}

				}
			}
		});
	}
}
