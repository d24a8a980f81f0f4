package com.seldevan.mybbg;

/**
 * Robolectric uses Test + the manifest's application class in tests: it starts the backend stand-in before App
 * (and so G) reads the backend address.
 */
public class TestApp extends App {
	@Override
	public void onCreate() {
		Backend.start();
		super.onCreate();
	}
}
