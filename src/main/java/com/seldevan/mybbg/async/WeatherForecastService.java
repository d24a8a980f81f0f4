/*
 * Fetches one city's page with a blocking GET and parses its JSON with the inherited Gson. It
 * returns the Weather inside, or null on any failure.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Weather;
import com.seldevan.mybbg.util.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The weather of a city code from the weather host (system property mybbg.weather).
 */
public class WeatherForecastService extends ServiceBase {

	/**
	 * Matches the outer JSON object, whose weatherinfo key holds the Weather.
	 */
	static class WeatherInfo {
		Weather weatherinfo;
	}

	public WeatherForecastService() {
		super(System.getProperty("mybbg.weather", "http://m.weather.com.cn/data/"));
	}

	public Weather getEntries(String cityCode) {
		try {
			HttpClient client = new DefaultHttpClient();
			// For code 123 and the default host, the URL ends in data/123.html.
			HttpResponse response = client.execute(new HttpGet(RESTURL + cityCode + ".html"));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return null;
			String responseString = Utils.convertStreamToString(response.getEntity().getContent());
			// A reply without a weatherinfo key also gives null.
			return gson.fromJson(responseString, WeatherInfo.class).weatherinfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
