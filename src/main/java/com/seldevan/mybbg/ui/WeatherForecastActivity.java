/*
 * Activity that only shows the activity_weather_forecast layout and adds no behaviour of its own.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.os.Bundle;

import com.seldevan.mybbg.R;

public class WeatherForecastActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_forecast);
	}
}
