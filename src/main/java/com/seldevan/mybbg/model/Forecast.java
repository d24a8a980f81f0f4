/*
 * One row of WeatherService's list: date, weather and temperature, all as text.
 */
package com.seldevan.mybbg.model;

public class Forecast {

	private String Date;
	private String Weather;
	private String Temperature;

	public String getDate() {
		return Date;
	}

	public String getWeather() {
		return Weather;
	}

	public String getTemperature() {
		return Temperature;
	}
}
