/*
 * Home screen. One image fetcher sized 480 by 160 feeds both the banner pager and the ad pager,
 * and two tasks load their entries. The first location fix stops tracking and starts the forecast
 * task. The forecast fills five labels and starts a second task for the city, whose result fills
 * the forecast line. Every task result comes back through the listener interfaces this fragment
 * implements.
 */
package com.seldevan.mybbg.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.seldevan.mybbg.BbgConfig;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.AdPageAdapter;
import com.seldevan.mybbg.adapter.BannerPageAdapter;
import com.seldevan.mybbg.assist.AdClickListener;
import com.seldevan.mybbg.assist.AdLoadListener;
import com.seldevan.mybbg.assist.BannerLoadListener;
import com.seldevan.mybbg.assist.WeatherListener;
import com.seldevan.mybbg.model.Ad;
import com.seldevan.mybbg.model.Banner;
import com.seldevan.mybbg.model.Forecast;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Weather;
import com.seldevan.mybbg.task.AdListAsyncTask;
import com.seldevan.mybbg.task.BannerListAsyncTask;
import com.seldevan.mybbg.task.WeatherForecastAsyncTask;
import com.seldevan.mybbg.task.WeatherServiceAsyncTask;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;
import com.seldevan.mybbg.util.location.QeLocationListener;
import com.seldevan.mybbg.util.location.QeLocationManager;

import java.util.ArrayList;

/**
 * Home tab: banners, ads and the weather of the located city.
 */
public class Home extends Fragment implements BannerLoadListener, AdLoadListener, AdClickListener, WeatherListener, QeLocationListener {

	public static final String TAG = Home.class.getSimpleName();

	private static final String IMAGE_CACHE_DIR = "images";

	/**
	 * Hour of the last located weather, "yyyy-MM-dd HH"; WeatherForecastAsyncTask writes it.
	 */
	public String localUpdateTime;

	private ImageFetcher mImageFetcher;
	private BannerPageAdapter mBannerAdapter;
	private AdPageAdapter mAdAdapter;
	private QeLocationManager mLocationManager;
	private TextView[] mWeatherViews;
	private TextView mForecast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainArea = inflater.inflate(R.layout.home, container, false);
		Context context = getActivity();

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f);
		// One fetcher serves both pagers at one size. It must exist before the adapters below take
		// it.
		mImageFetcher = new ImageFetcher(context, 480, 160);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);

		// Banners get no click listener; only ads open a detail screen, through onAdItemClicked.
		mBannerAdapter = new BannerPageAdapter(context, mImageFetcher, null);
		((ViewPager) mainArea.findViewById(R.id.gallery)).setAdapter(mBannerAdapter);
		mAdAdapter = new AdPageAdapter(context, mImageFetcher, this);
		((ViewPager) mainArea.findViewById(R.id.viewpager)).setAdapter(mAdAdapter);

		// The order matters: onForecastUpdate fills these labels by index, city first, then date,
		// weather and the two temperatures.
		mWeatherViews = new TextView[] { (TextView) mainArea.findViewById(R.id.weather_today),
				(TextView) mainArea.findViewById(R.id.weather_1), (TextView) mainArea.findViewById(R.id.weather_2),
				(TextView) mainArea.findViewById(R.id.weather_3), (TextView) mainArea.findViewById(R.id.weather_4) };
		mForecast = (TextView) mainArea.findViewById(R.id.forecast);
		return mainArea;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both loads start after onCreateView has built the adapters, so their results can go
		// straight to the adapters.
		new BannerListAsyncTask(this).execute();
		new AdListAsyncTask(this).execute();

		// 定位后按所在城市取天气
		mLocationManager = QeLocationManager.getInstance(getActivity());
		mLocationManager.setLocationListener(this);
		mLocationManager.startTracking();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The manager is null when the fragment is destroyed before onActivityCreated has started
		// tracking.
		if (mLocationManager != null) {
			mLocationManager.stopTracking();
		}
	}

	@Override
	public void onLocationChanged(GeoPoint location) {
		// Tracking stops at the first fix, so each tracking session yields one forecast request.
		// The city saved in preferences goes along with the location.
		mLocationManager.stopTracking();
		new WeatherForecastAsyncTask(this, Utils.GetStringFromPreferences(G.weatherCityKey), location, this,
				BbgConfig.getInstance(getActivity())).execute();
	}

	@Override
	public void onBannerLoaded(ArrayList<Banner> banners) {
		mBannerAdapter.upDateEntries(banners);
	}

	@Override
	public void onAdLoaded(ArrayList<Ad> ads) {
		mAdAdapter.upDateEntries(ads);
	}

	@Override
	public void onAdItemClicked(Ad ad) {
		Intent intent = new Intent();
		intent.putExtra("promo", ad);
		intent.setClass(getActivity(), EventDetails.class);
		startActivity(intent);
	}

	@Override
	public void onForecastUpdate(Weather weather) {
		String[] texts = { weather.getCity(), weather.getDate() + " " + weather.getWeek(), weather.getWeather1(),
				weather.getTemp1(), weather.getTempF1() };
		// texts has five entries, one for each label in mWeatherViews, so the two arrays must stay
		// the same length.
		for (int i = 0; i < texts.length; i++) {
			mWeatherViews[i].setText(texts[i]);
		}
		// Chains the second lookup using the city name the forecast returned. Its result arrives
		// in onWeatherUpdate.
		new WeatherServiceAsyncTask(this, weather.getCity()).execute();
	}

	@Override
	public void onWeatherUpdate(Forecast forecast) {
		mForecast.setText(forecast.getDate() + " " + forecast.getWeather() + " " + forecast.getTemperature());
	}
}
