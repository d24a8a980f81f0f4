/*
 * Map overlay item for a shop that also keeps name, address, phone, separate latitude and
 * longitude fields, and a bearing from a device position. Setting the device point recomputes the
 * azimuth from that point to the item's own overlay point, so the overlay point must already exist
 * when setDevicePoint runs.
 */
package com.seldevan.mybbg.model;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

/**
 * 店铺信息
 * 
 */
public class Shop extends OverlayItem {

	private String name;
	private String address;
	private String phone;
	private double latitude;
	private double longitude;
	private float azimuth;
	private GeoPoint devicePoint;
	
	/**
	 * super must run first because setDevicePoint reads getPoint(). The bearing computed for the
	 * device point (0,0) is then overwritten with 0, so a new Shop reports azimuth 0 until a real
	 * device point is set.
	 */
	public Shop(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
		setLatitude(0);
		setLongitude(0);
		setDevicePoint(new GeoPoint(0, 0));
		azimuth = 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public GeoPoint getDevicePoint() {
		return devicePoint;
	}

	public void setDevicePoint(GeoPoint devicePoint) {
		this.devicePoint = devicePoint;
		GeoPoint shopPoint = getPoint();
		// GeoPoint stores microdegrees. Dividing by 1000000 gives degrees before the conversion to
		// radians, for example 22543096 becomes 22.543096°.
		double lat1 = Math.toRadians(((double) devicePoint.getLatitudeE6()) / 1000000);
		double lon1 = Math.toRadians(((double) devicePoint.getLongitudeE6()) / 1000000);
		double lat2 = Math.toRadians(((double) shopPoint.getLatitudeE6()) / 1000000);
		double lon2 = Math.toRadians(((double) shopPoint.getLongitudeE6()) / 1000000);
 
		double dLat = lat2 - lat1;
		double dLon = lon2 - lon1;
		Math.sin(dLon);
		// initial bearing from the device to the shop
		double X = Math.sin(dLon) * Math.cos(lat2);
		double Y = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
		// The result lies between -180 and 180 degrees, clockwise from north. Example: device at
		// (0,0) and shop at (0°, 1°E) give X = sin 1° and Y = 0, so 90°, due east. A shop at (1°N,
		// 0) gives 0°.
		double bearing = Math.atan2(X, Y);
		bearing = Math.toDegrees(bearing);
		setAzimuth((float) bearing);
	}

	public float getAzimuth() {
		return azimuth;
	}

	public void setAzimuth(float azimuth) {
		this.azimuth = azimuth;
	}

}
