/*
 * Shows one company location on an AMap map, with a marker and a callout that appears when the
 * marker gains focus. onCreate sets up the title bar and calls initMap only when
 * Utils.isNetworking reports a connection; otherwise it shows a toast and leaves the map
 * unconfigured. initMap centres the map, creates a hidden popup view inside the MapView and adds a
 * one-item overlay. The overlay's focus listener then moves, fills and shows that popup.
 */
package com.seldevan.mybbg.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.map.MyItemizedOverlays;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class BBGMaps extends MapActivity {

	MapView mMapView;
	MapController mMapController;
	OverlayItem item;
	private GeoPoint point;
	View popupView;	// 用于承载PopupView
	private ImageView popupIcon;
	private TextView popupTitle;
	private TextView popupDesc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.maps);
		mMapView = (MapView) findViewById(R.id.mapView);
		
		MAImageButton exit = (MAImageButton)this.findViewById(R.id.title_btn4);
    	exit.setVisibility(View.VISIBLE);
    	exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BBGMaps.this.finish();
			}
		});
		
    	TextView title = (TextView) this.findViewById(R.id.title);
    	title.setText("通讯地址");
		if (Utils.isNetworking(this)){
			initMap();
		}else{
			Toast.makeText(BBGMaps.this,R.string.networking, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void initMap() {
		mMapController = mMapView.getController();
		// The same coordinates are used again for the marker, so the map opens centred on it at
		// zoom level 11.
		point = new GeoPoint(27858900, 112888000);
		mMapController.setCenter(point);
		mMapController.setZoom(11); 
		
		// 初始化自定义View - 标题与描述内容的弹出窗口
		// 我们并不让该View直接显示，而是作为自定义图层，悬浮在MapView上
		popupView = View.inflate(this, R.layout.callout, null);
		popupTitle =(TextView) popupView.findViewById(R.id.balloon_item_title);
		popupDesc =(TextView) popupView.findViewById(R.id.balloon_item_snippet);
		popupIcon = (ImageView) popupView.findViewById(R.id.callout_icon);
		// BOTTOM_CENTER makes the popup's bottom centre sit on its geographic point, so the popup
		// appears above the marker; the null point is set later, on focus.
		mMapView.addView(popupView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,null,
				MapView.LayoutParams.BOTTOM_CENTER));
		popupView.setVisibility(View.GONE); // 初始窗口不显示
		
		// 初始化自定义图层，
		// 首先实例Drawable，并确定边界
		Drawable marker = getResources().getDrawable(R.drawable.hypermart);
		// A drawable draws only within its bounds, so without this the marker would have zero
		// size.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),marker.getIntrinsicHeight());
		// 然后实例化自定义图层
		MyItemizedOverlays itemOverlay = new MyItemizedOverlays(BBGMaps.this, marker);
	
		// 实例化坐标点
		point = new GeoPoint(27858900, 112888000);
	
		// 将坐标点放入到自定义图层内
		item = new OverlayItem(point,"步步高大厦","010-12345678示例省示例市示例路1号");
		itemOverlay.addOverlay(item);
	
		// 将自定义的覆盖物放进地图
		mMapView.getOverlays().add(itemOverlay);
	
		// 注册一个焦点变化的侦听，这是与自定义窗口互动的一个接口。
		itemOverlay.setOnFocusChangeListener(new ItemizedOverlay.OnFocusChangeListener() {
			@Override
			public void onFocusChanged(ItemizedOverlay<?> overlay,OverlayItem newFocus) {
				//我们先暂时将窗口隐藏
				if (popupView != null)popupView.setVisibility(View.GONE);

				// 如果参数中的焦点不为null，则显示弹出窗口（当用户选择其中一个内容时发生）
				if (newFocus != null) {
					// 取得焦点的实际地理位置
					MapView.LayoutParams geoLP = (MapView.LayoutParams) popupView.getLayoutParams();
					// Reuses the popup's existing layout params and only moves their anchor point
					// to the focused item.
					geoLP.point = newFocus.getPoint();
					// 标出焦点弹出窗口的文字内容
					popupTitle.setText(newFocus.getTitle());
					// A null or empty snippet hides the description line instead of leaving a
					// blank row.
					if (newFocus.getSnippet() == null	|| newFocus.getSnippet().length() == 0){
						popupDesc.setVisibility(View.GONE);
					}else{
						popupDesc.setVisibility(View.VISIBLE);
						popupDesc.setText(newFocus.getSnippet());
					}

					// 更新弹出窗口的坐标，定位在焦点地理位置的新坐标
					mMapView.updateViewLayout(popupView, geoLP);
					// Losing focus passes null and skips this block, so the popup stays hidden
					// from the step above.
					popupView.setVisibility(View.VISIBLE);			
					popupIcon.setImageResource(R.drawable.hypermart);
				}
			}
		});
	}
}
