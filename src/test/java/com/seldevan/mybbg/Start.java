/*
 * Scripts a whole session under Robolectric and prints each screen's visible text. It covers
 * launch, Welcome and the first-launch guide, MainUI with its push service bound and a location
 * fix, each tab, sign-in of the seeded card member, and a push published over MQTT. Screens
 * started for result are built by hand from the recorded intent, and their results are passed back
 * between a pause and a resume. show lets background tasks settle before printing and keeps a
 * toast count, so each toast is printed only once.
 */
package com.seldevan.mybbg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ImageView;

import com.seldevan.mybbg.service.PushService;
import com.seldevan.mybbg.ui.MainUI;
import com.seldevan.mybbg.ui.SignInActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: `mvn -B -q test -Dtest=Start`. The backend stand-in runs in-process (TestApp), MainActivity is launched
 * under Robolectric, and this class plays the phone's part (hands results back, taps the tabs, puts the phone in
 * Changsha, signs the stand-in member in, publishes a push on the broker) and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private static final String DEVICE_ID = "a1b2c3d4e5f60718";
	/**
	 * Number of toasts already printed, so show reports only newer ones.
	 */
	private int toasts;

	@Test
	public void run() throws Exception {
		// the app's own stack traces (e.printStackTrace) would bury the screens
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Taken right after launch: this is the intent MainActivity started PushService with,
		// reused below to build and bind the service.
		Intent push = shadowOf(app).getNextStartedService();
		show("MainActivity (launcher)", main.get());

		Activity welcome = runForResult(main, "Welcome");
		// Welcome closes on a timer, run here by idling 1.7 s of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
		back(main, welcome);
		Activity guide = runForResult(main, "Welcomes (first launch)");
		guide.findViewById(R.id.welcomeLastPage).performClick();
		back(main, guide);

		// the push service MainActivity started, bound by MainUI
		PushService service = Robolectric.buildService(PushService.class, push).create().get();
		// Registered before MainUI is built, so the bind during its setup receives this service's
		// binder.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PushService.class),
				new ComponentName(app, PushService.class), service.onBind(push));
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		ActivityController<MainUI> ui = Robolectric.buildActivity(MainUI.class, next).setup();
		service.onStartCommand(push, 0, 1);

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.2);
		here.setLongitude(112.95);
		here.setTime(System.currentTimeMillis());
		// The fix goes to listeners registered on the LocationManager, placing the phone in
		// Changsha.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		show("MainUI: home (located in Changsha)", ui.get());

		int[] tabs = { R.id.main_tab_address, R.id.main_tab_products, R.id.main_tab_find_friend };
		for (int tab : tabs) {
			ui.get().findViewById(tab).performClick();
			show("MainUI: tab " + ((TextView) ui.get().findViewById(tab)).getText(), ui.get());
		}

		// a visitor's club tab asks for sign-in first
		ui.get().findViewById(R.id.main_tab_settings).performClick();
		// The club tab starts SignInActivity for result; that screen is built here from its
		// intent.
		ShadowActivity.IntentForResult signIn = shadowOf(ui.get()).getNextStartedActivityForResult();
		SignInActivity s = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
		// The card radio selects sign-in by card number before the fields are filled.
		s.findViewById(R.id.radio_card).performClick();
		((EditText) s.findViewById(R.id.editText1)).setText(Backend.CARD);
		((EditText) s.findViewById(R.id.editText2)).setText(Backend.PASSWORD);
		show("SignInActivity", s);
		s.findViewById(R.id.ok).performClick();
		// Sign-in runs as an AsyncTask against the server, so the looper is pumped until the
		// screen finishes.
		Backend.waitFor(s::isFinishing);
		shadowOf(ui.get()).receiveResult(signIn.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		show("MainUI: tab 会员 (signed in)", ui.get());

		// The topic is BBG/ followed by the Android id set above.
		publish(service, "BBG/" + DEVICE_ID, "周末会员日，积分翻倍");
		show("MainUI after a push", ui.get());
		ui.get().onBackPressed();
		// Resuming the launcher after MainUI backs out shows whether the launcher finishes too.
		main.pause().resume();
		System.out.println("== MainActivity finishing after MainUI: " + main.get().isFinishing());
	}

	private Activity runForResult(ActivityController<MainActivity> main, String title) throws Exception {
		Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		// The class comes from the recorded intent, so any screen MainActivity starts can be
		// built.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		View content = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// A splash whose whole content is one ImageView has no text, so only its picture size is
		// printed.
		if (content instanceof ImageView) {
			Drawable d = ((ImageView) content).getDrawable();
			System.out.println("== " + title + "\n   image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight());
		} else {
			show(title, a);
		}
		return a;
	}

	private static void back(ActivityController<MainActivity> main, Activity from) {
		System.out.println("   finishes with result " + shadowOf(from).getResultCode());
		main.pause();
		// Pause, result, resume: the order a returning activity sees.
		shadowOf(main.get()).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		main.resume();
	}

	/** Publishes a retained push (it reaches the service whenever it subscribes); clears it once the service has left. */
	private void publish(PushService service, String topic, String text) {
		try {
			// The broker address comes from mybbg.mqtt when that property is set.
			MqttClient broker = new MqttClient(System.getProperty("mybbg.mqtt", "tcp://127.0.0.1:1883"),
					MqttClient.generateClientId(), new MemoryPersistence());
			broker.connect();
			// QoS 1 and retained, so the message waits on the broker until the service subscribes.
			broker.publish(topic, text.getBytes("UTF-8"), 1, true);
			System.out.println("== published to " + topic + ": " + text);
			try {
				// A timeout here throws AssertionError, which the catch below does not take, so it
				// fails the run rather than being reported as no push.
				Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
			} finally {
				service.onDestroy();
				// An empty retained payload removes the retained message, so later runs do not
				// receive it again.
				broker.publish(topic, new byte[0], 1, true);
				broker.disconnect();
				broker.close();
			}
		} catch (Exception e) {
			System.out.println("== no push: MQTT broker not reachable (" + e + ")");
		}
	}

	/** Lets the screen's tasks finish (its text stays the same a while), then prints its text and new toasts. */
	private void show(String title, Activity a) {
		View root = a.getWindow().getDecorView();
		String last = null;
		int same = 0;
		// At most 100 rounds, each advancing the looper 100 ms and sleeping 50 ms; eight unchanged
		// rounds in a row count as settled.
		for (int i = 0; i < 100 && same < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			String now = String.join("\n", lines(root));
			same = now.equals(last) ? same + 1 : 0;
			last = now;
			sleep(50);
		}
		System.out.println("== " + title);
		System.out.println(last);
		if (ShadowToast.shownToastCount() > toasts)
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
	}

	private static List<String> lines(View root) {
		List<String> out = new ArrayList<String>();
		StringBuilder line = new StringBuilder();
		collect(root, line, out, "   ");
		// Text left over after the walk becomes the last line.
		if (line.length() > 0)
			out.add("   " + line);
		return out;
	}

	private static void collect(View v, StringBuilder line, List<String> out, String indent) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			line.append(line.length() > 0 ? " | " : "").append(((TextView) v).getText());
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && indent.length() > 3) {
			Drawable d = ((ImageView) v).getDrawable();
			line.append(line.length() > 0 ? " | " : "").append("image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight());
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				// Each child of a list or pager becomes a line of its own: a row with texts A and
				// B under a list at indent three prints '   - A | B'.
				if (v instanceof AdapterView || v instanceof android.support.v4.view.ViewPager) {
					StringBuilder row = new StringBuilder();
					collect(g.getChildAt(i), row, out, indent + "  ");
					if (row.length() > 0)
						out.add(indent + "- " + row);
				} else {
					collect(g.getChildAt(i), line, out, indent);
				}
			}
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
