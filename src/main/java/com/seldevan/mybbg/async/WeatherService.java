/*
 * Asks the backend method getWeather for one city, passed as the parameter city, and returns the
 * Forecast list parsed through ForecastListGson.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Forecast;
import com.seldevan.mybbg.model.gson.MrefGson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The weather of a city from the backend service.
 */
public class WeatherService extends AsyncServiceBase<Forecast, WeatherService.ForecastListGson> {

	/**
	 * Reply type for getList; it adds nothing to MrefGson.
	 */
	public static class ForecastListGson extends MrefGson<Forecast> {
	}

	public WeatherService() {
		super("getWeather");
	}

	public ArrayList<Forecast> getEntries(String city) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("city", city);
		return getList(ForecastListGson.class, params);
	}
}
