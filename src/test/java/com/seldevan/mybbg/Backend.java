/*
 * Starts one in-process BBGWebService per JVM on a free port, publishes its base URLs as system
 * properties for the app, and holds the seeded members' sign-in details. waitFor pumps the
 * Robolectric main looper so AsyncTask results get delivered. signIn drives the app's own
 * SigninAsyncTask through that wait.
 */
package com.seldevan.mybbg;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.SigninAsyncTask;
import com.seldevan.mybbg.ui.widget.SigninListener;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import bbgwebservice.BBGWebService;

/**
 * Test support: the BBGWebService stand-in (stubs/bbgwebservice, data in its data.json), started once per JVM.
 */
public class Backend {
	/** Member who signs in: 0 = member number, 1 = card number, 2 = phone (SignInActivity's radio buttons). */
	public static final String NUMBER = "100001", CARD = "8800100010001", PHONE = "13800000001", PASSWORD = "123456";
	public static final String NAME = "张三", MREF = "MB1001";
	/** Points on the member's card (getUserBalance). */
	public static final int POINTS = 1280;
	/** Member whose first sign-in answers "9" (password must be changed; updatePassword clears it). */
	public static final String NEW_CARD = "8800100010002", NEW_PASSWORD = "888888";
	/** Member whose profile is incomplete: sign-in answers "10". */
	public static final String INCOMPLETE_CARD = "8800100010003", INCOMPLETE_PASSWORD = "123456";
	public static final int BY_NUMBER = 0, BY_CARD = 1, BY_PHONE = 2;
	/** The mref a device has before it signs in. */
	public static final String DEVICE = "device-0001";

	private static BBGWebService server;

	/**
	 * Starts the stand-in on a free port and points mybbg.backend, mybbg.weather and mybbg.videohost at it. TestApp
	 * calls it before any app class loads; a second call, also from another sandbox, keeps the running one.
	 */
	public static synchronized void start() {
		// The property is JVM-wide, so it marks a server already started; the static field could
		// not, since each Robolectric sandbox loads this class anew.
		if (System.getProperty("mybbg.backend") != null)
			return;
		try {
			// Port 0 lets the system pick a free port, which is read back with port().
			server = BBGWebService.start(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String base = "http://127.0.0.1:" + server.port() + "/";
		System.setProperty("mybbg.weather", base + "weather/data/");
		System.setProperty("mybbg.videohost", base + "videohost");
		// The flag checked above is set last, after the other two.
		System.setProperty("mybbg.backend", base + "BBGWebService/");
	}

	/** The running stand-in (null in a Robolectric sandbox other than the one that started it). */
	public static BBGWebService server() {
		return server;
	}

	/** Idles the main looper until done holds, so AsyncTasks finish and post their results; fails after 15 s. */
	public static void waitFor(BooleanSupplier done) {
		// 750 tries with 20 ms sleeps make the 15 s, not counting idling time.
		for (int i = 0; i < 750; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt stops the wait and fails at once.
				break;
			}
		}
		fail("timed out waiting");
	}

	/** Signs the default member in by card number. */
	public static String signIn() {
		return signIn(CARD, PASSWORD, BY_CARD);
	}

	/**
	 * Signs in through the app's SigninAsyncTask and waits for its listener; returns the result it got ("0" on
	 * success, when Mrefs.MREF holds the member's mref).
	 */
	public static String signIn(String number, String password, int type) {
		// Only unset values are filled in, so a test's own context or mref is kept.
		if (G.applicationContext == null)
			G.applicationContext = RuntimeEnvironment.getApplication();
		if (Mrefs.MREF == null)
			Mrefs.MREF = DEVICE;
		// One-element arrays let the listener hand back values, since captured locals must stay
		// effectively final.
		final String[] result = new String[1];
		final boolean[] done = new boolean[1];
		new SigninAsyncTask(Mrefs.MREF, number, password, type, new SigninListener() {
			public void hasResult(String r) {
				result[0] = r;
				done[0] = true;
			}
		}).execute();
		// Waits on the flag rather than the result, so a null result still ends the wait.
		waitFor(() -> done[0]);
		return result[0];
	}
}
