/*
 * Test application for Robolectric that clears the cached instances of two singletons and then
 * runs the normal App startup, with Backend already started when the class loads.
 */
package com.seldevan.mybbg;

import com.seldevan.mybbg.util.ConnectivityMonitor;
import com.seldevan.mybbg.util.location.QeLocationManager;

/**
 * Robolectric runs every test with this application ("Test" + the manifest's App): it starts the backend stand-in
 * before App.onCreate first loads G, which reads the backend address once. Each test is a new process, so the
 * singletons that hold the last test's application and its services start anew.
 */
public class TestApp extends App {
	static {
		Backend.start();
	}

	@Override
	public void onCreate() {
		try {
			// Sets each class's static mInstance to null by reflection before super.onCreate runs;
			// a missing field or denied access stops startup with an AssertionError.
			for (Class<?> singleton : new Class<?>[] { ConnectivityMonitor.class, QeLocationManager.class }) {
				java.lang.reflect.Field instance = singleton.getDeclaredField("mInstance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		super.onCreate();
	}
}
