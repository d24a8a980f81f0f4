package com.seldevan.mybbg;

/**
 * The application of the tests: Robolectric takes Test + the manifest's application class by name. It starts the
 * backend stand-in before App.onCreate loads G, which reads mybbg.backend once.
 */
public class TestApp extends App {
	static {
		Backend.start();
	}
}
