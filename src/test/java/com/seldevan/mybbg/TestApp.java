package com.seldevan.mybbg;

/**
 * Robolectric runs every test with this application ("Test" + the manifest's App): it starts the backend stand-in
 * before App.onCreate first loads G, which reads the backend address once.
 */
public class TestApp extends App {
	static {
		Backend.start();
	}
}
