package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.assist.WeatherListener;
import com.seldevan.mybbg.async.WeatherService;
import com.seldevan.mybbg.model.Forecast;

import java.util.ArrayList;

/**
 * Retrieve the weather forecast for a city from the backend service.
 */
public class WeatherServiceAsyncTask extends AsyncTask<Void, Void, ArrayList<Forecast>> {

    private final WeatherListener mListener;
    /**
     * Default city used by the one-argument constructor.
     */
    private String _city = "怀化";

    public WeatherServiceAsyncTask(WeatherListener listener) {
        mListener = listener;
    }
    
    public WeatherServiceAsyncTask(WeatherListener listener, String city){
    	mListener = listener;
    	_city = city;
    }
    
    @Override
    protected ArrayList<Forecast> doInBackground(Void... params) {
        WeatherService weatherService = new WeatherService();
        return weatherService.getEntries(_city);
    }

    /**
     * Only the first entry is forwarded. A null or empty list is ignored.
     */
    @Override
    protected void onPostExecute(ArrayList<Forecast> entries) {
    	if(entries != null && !entries.isEmpty()){
    		Forecast forecast = entries.get(0);
    		mListener.onWeatherUpdate(forecast);
    	}
    }
}
