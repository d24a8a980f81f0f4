/*
 * Keeps the application context in two static places, this class and G.applicationContext, both
 * set in onCreate before any activity or service of the app is created.
 */
package com.seldevan.mybbg;

import android.app.Application;
import android.content.Context;

import com.seldevan.mybbg.model.G;

/**
 * The application: keeps its context for the code that has none of its own.
 */
public class App extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		G.applicationContext = context;
	}

	/**
	 * Null until onCreate has run.
	 */
	public static Context getAppContext() {
		return context;
	}
}
