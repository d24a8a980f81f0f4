/*
 * Launches MainActivity under Robolectric and checks that it reports the device to the shared
 * BBGWebService and stores the Android id in preferences. On first launch it then routes through
 * Welcome and Welcomes to MainUI; on a later launch it goes through Welcome alone.
 */
package com.seldevan.mybbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.ui.MainUI;
import com.seldevan.mybbg.ui.Welcome;
import com.seldevan.mybbg.ui.Welcomes;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Runs the screen main started for result as the host does (Welcome's timer, Welcomes' button) and hands its result back. */
	private static void runNext(ActivityController<MainActivity> main, Class<? extends Activity> expected) {
		ShadowActivity.IntentForResult next = shadowOf(main.get()).getNextStartedActivityForResult();
		assertEquals(expected.getName(), next.intent.getComponent().getClassName());
		// Robolectric only records the start, so the screen is built here from the same intent.
		Activity screen = Robolectric.buildActivity(expected, next.intent).setup().get();
		// Welcome finishes by itself after a timer; idling 1.7 s of looper time runs that timer.
		if (expected == Welcome.class)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
		else
			screen.findViewById(R.id.welcomeLastPage).performClick();
		assertTrue(screen.isFinishing());
		// Pausing before the result and resuming after mirrors a real return, where
		// onActivityResult comes before onResume.
		main.pause();
		shadowOf(main.get()).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		main.resume();
	}

	@Test
	public void launchReportsTheDeviceAndRoutesThroughTheWelcomeScreensToMainUI() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// Every test in the JVM shares the server, so the count is taken first and the wait is for
		// it to rise.
		int reports = Backend.server().calls("updateDeviceInfo");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Backend.waitFor(() -> Backend.server().calls("updateDeviceInfo") > reports);
		assertEquals(36, Mrefs.MREF.length());
		assertEquals("a1b2c3d4e5f60718", app.getSharedPreferences("BbgVipClub", 0).getString("deviceID", null));

		// first launch: splash, guide, main screen; back from it ends the launcher
		runNext(main, Welcome.class);
		runNext(main, Welcomes.class);
		assertEquals(MainUI.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		// Resuming the launcher after MainUI has started ends the launcher.
		main.pause().resume();
		assertTrue(main.get().isFinishing());

		// later launches: splash, then the main screen, same device id
		String mref = Mrefs.MREF;
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
		// A second launch keeps the mref the first one obtained.
		assertEquals(mref, Mrefs.MREF);
		runNext(again, Welcome.class);
		assertEquals(MainUI.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
