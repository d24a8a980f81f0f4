/*
 * Fetches a Weather forecast for a region code and delivers it to a WeatherListener. The
 * five-argument constructor adds a first step: it reverse-geocodes a map point to a province and
 * locality and turns those into a region code through BbgConfig. It then stores the code in
 * preferences and stamps the Home screen's update time. Otherwise the task uses the code it was
 * given, or the default.
 */
package com.seldevan.mybbg.task;

import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.geocoder.Geocoder;
import com.seldevan.mybbg.BbgConfig;
import com.seldevan.mybbg.assist.WeatherListener;
import com.seldevan.mybbg.async.WeatherForecastService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Weather;
import com.seldevan.mybbg.ui.Home;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.location.QeLocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherForecastAsyncTask extends AsyncTask<Void, Void, Weather> {

    private final WeatherListener mListener;
    private String _cityCode = "1010101";
    private GeoPoint _point = null;
    private Home _homeActivity = null;
    private BbgConfig _config = null;

    public WeatherForecastAsyncTask(WeatherListener listener) {
        mListener = listener;
    }
    
    public WeatherForecastAsyncTask(WeatherListener listener, String cityCode){
    	mListener = listener;
    	_cityCode = cityCode;
    }

    public WeatherForecastAsyncTask(WeatherListener listener, String cityCode, GeoPoint point, Home homeActivity, BbgConfig config){
    	mListener = listener;
    	_cityCode = cityCode;
    	_point = point;
    	_homeActivity = homeActivity;
    	_config = config;
    }
    
    @Override
    protected Weather doInBackground(Void... params) {
    	// The location lookup runs only when all three were supplied, and the other constructors
    	// leave them null.
    	if(_point != null && _homeActivity != null && _config != null){
    		try {
    			Location loc = QeLocationManager.geoPointToLocation(_point);          
    			Geocoder geo = new Geocoder(_homeActivity.getActivity());
    			// Asks for at most one address. An empty list makes get(0) throw, and the catch
    			// below absorbs it, keeping the code that was passed in.
    			Address address = geo.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1).get(0);            
    			_cityCode = _config.findRegionId(address.getAdminArea(), address.getLocality());
    			// The timestamp is kept to the hour, in year-month-day hour form.
    			_homeActivity.localUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
    			Utils.SetDataToPreferences(G.weatherCityKey, _cityCode);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}    		
    	}
    	
        WeatherForecastService forecastService = new WeatherForecastService();
        
        return forecastService.getEntries(_cityCode);
    }

    @Override
    protected void onPostExecute(Weather weather) {
    	// A null forecast is dropped, so the listener only sees successful results.
    	if(weather != null){
    		mListener.onForecastUpdate(weather);
    	}
    }
}
