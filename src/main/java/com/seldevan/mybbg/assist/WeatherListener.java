/*
 * Callback pair: onWeatherUpdate receives a Forecast, while onForecastUpdate receives a Weather.
 */
package com.seldevan.mybbg.assist;

import com.seldevan.mybbg.model.Forecast;
import com.seldevan.mybbg.model.Weather;

public interface WeatherListener {
	public void onWeatherUpdate(Forecast forecast);
	
	public void onForecastUpdate(Weather weather);
}
