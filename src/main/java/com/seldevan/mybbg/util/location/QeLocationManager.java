package com.seldevan.mybbg.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.amap.mapapi.core.GeoPoint;

import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton. It registers one internal listener on every provider and forwards
 * accepted fixes to a single external listener.
 */
public class QeLocationManager
{
	private static final String TAG = QeLocationManager.class.getSimpleName();
	private static QeLocationManager mInstance = null;
	private Context app;
	private LocationManager locationManager;
	private List<String> providers;
	private HashMap<String, Boolean> providerStatus;
	private QeLocationListener externalLocationListener;

	private long minTimeInterval = 1000L;
	private float minDistanceInterval = 1.0F;

	protected Location lastLocation;

	/** init with context */
	private QeLocationManager(Context context)
	{
		providerStatus = new HashMap<String, Boolean>();

		// Holds the application context, so the singleton keeps no Activity alive.
		app = context.getApplicationContext();
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

		// The provider list is fixed here, and each provider starts as not delivering.
		providers = locationManager.getAllProviders();

		for (String provider : this.providers)
			providerStatus.put(provider, false);
	}

	/** 获取实例 */
	public static synchronized QeLocationManager getInstance(Context context)
	{
		// Only the first caller's context is used; later contexts are ignored.
		if (mInstance == null)
		{
			mInstance = new QeLocationManager(context);
		}

		return mInstance;
	}

	/***
	 * Convert a location to a geogpoint
	 * 
	 * @param location
	 * @return
	 */
	public static GeoPoint locationToGeoPoint(Location location)
	{
		// Degrees become microdegrees, truncated toward zero: 22.5430961 gives 22543096.
		GeoPoint gp = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));

		return gp;
	}

	/***
	 * Convert geopoint to a location
	 */
	public static Location geoPointToLocation(GeoPoint point)
	{
		Location location = new Location("srctek");

		double latitude = point.getLatitudeE6() / 1E6;
		double longitude = point.getLongitudeE6() / 1E6;

		location.setLatitude(latitude);
		location.setLongitude(longitude);

		return location;
	}

	/**
	 * @return the last located geopoint; a location must have been received
	 */
	public GeoPoint getLastKnownGeoPoint()
	{
		return locationToGeoPoint(this.lastLocation);
	}

	/**
	 * @return the last located location . return null when didn't startTracking()
	 */
	public Location getLastKnownLocation()
	{
		return this.lastLocation;
	}

	public boolean hasCapabilityGettingLocation()
	{
		boolean hasCapability = false;

		for (String provider : providers)
		{
			boolean isProviderEnabled = locationManager.isProviderEnabled(provider);
			// The passive provider is excluded because it only relays fixes that other requests
			// produce.
			if (isProviderEnabled && !LocationManager.PASSIVE_PROVIDER.equals(provider))
			{
				hasCapability = true;
				break;
			}
		}

		return hasCapability;
	}

	/***
	 * @param minDistanceInterval 最小距离间隔
	 */
	public void setMinDistanceInterval(float minDistanceInterval)
	{
		this.minDistanceInterval = minDistanceInterval;
	}

	/***
	 * @param locationListener listener that receives the located geopoints
	 */
	public void setLocationListener(QeLocationListener locationListener)
	{
		this.externalLocationListener = locationListener;
	}

	/***
	 * @param minTimeInterval minimum time between updates in milliseconds
	 */
	public void setMinTimeInterval(long minTimeInterval)
	{
		this.minTimeInterval = minTimeInterval;
	}

	private LocationListener internalLocationListener = new LocationListener()
	{

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			// AVAILABLE sets the flag; a provider out of service or temporarily unavailable (GPS
			// that lost its fix) clears it.
			if (status == LocationProvider.AVAILABLE)
				providerStatus.put(provider, true);
			else
				providerStatus.put(provider, false);
		}

		@Override
		public void onProviderEnabled(String provider)
		{

		}

		@Override
		public void onProviderDisabled(String provider)
		{
			providerStatus.put(provider, false);
		}

		@Override
		public void onLocationChanged(Location location)
		{
			String provider = location.getProvider();
			if (provider != null)
			{
				// Marking before the check means a GPS fix makes all later non-GPS fixes ignored
				// until GPS is disabled or reports itself unavailable. A device without GPS has no
				// flag for it, which counts as not delivering.
				providerStatus.put(provider, true);
				// while gps delivers, ignore the other providers
				if (Boolean.TRUE.equals(providerStatus.get(LocationManager.GPS_PROVIDER)) && !provider.equals(LocationManager.GPS_PROVIDER))
					return;

				lastLocation = location;
				if (externalLocationListener != null)
				{
					GeoPoint geoPosition = locationToGeoPoint(location);
					try
					{
						// Listener exceptions are swallowed so they do not escape the location
						// callback.
						externalLocationListener.onLocationChanged(geoPosition);
					} catch (Exception e)
					{
					}
				}
			}
		}
	};

	/** start getting position updates from all providers */
	public void startTracking()
	{
		// Intervals are read now, so setter calls made after this only apply on the next start.
		for (String provider : providers)
			locationManager.requestLocationUpdates(provider, minTimeInterval, minDistanceInterval, internalLocationListener);
	}

	/** stop getting position updates */
	public void stopTracking()
	{
		// Stops updates from all providers at once. providerStatus and lastLocation keep their
		// values.
		locationManager.removeUpdates(internalLocationListener);
	}
}
