/*
 * Drives PushService against an MQTT broker on the local machine. Each test publishes a retained
 * message to the topic "BBG/" plus the device ID and watches what the service does with it. With
 * MainUI open the message becomes a toast. With no screen the service asks Backend for the
 * member's new-message count and posts a notification only if there are any. After each push an
 * empty retained payload clears the topic on the broker, so the message does not reach later
 * tests.
 */
package com.seldevan.mybbg.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.BootBroadcastReceiver;
import com.seldevan.mybbg.MainActivity;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.ui.ContentState;
import com.seldevan.mybbg.ui.MainUI;
import com.seldevan.mybbg.ui.MainUITest;

import java.util.function.BooleanSupplier;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	@Test
	public void aPushOnTheDeviceTopicReachesMainUIAsAToast() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Fixes ANDROID_ID to the same value used as the device part of the topic below.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity's setup requested the service with a BBG.START intent; the test replays
		// that same intent by hand after MainUI is up.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("BBG.START", start.getAction());

		PushService service = MainUITest.bindPushService();
		ContentState.GetInstance().set_currentPageIndex(0);
		Robolectric.buildActivity(MainUI.class).setup();
		// The service is started only after MainUI is set up, so a screen exists when the push
		// arrives.
		service.onStartCommand(start, 0, 1);

		// retained, so it reaches the service whenever its subscription is made
		String topic = "BBG/a1b2c3d4e5f60718";
		MqttClient broker = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
		broker.connect();
		broker.publish(topic, "周末会员日，积分翻倍".getBytes("UTF-8"), 1, true);
		try {
			Backend.waitFor(() -> "周末会员日，积分翻倍".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Runs even if the wait times out: the service stops, the empty retained payload
			// clears the topic on the broker, and the client disconnects before closing.
			service.onDestroy();
			broker.publish(topic, new byte[0], 1, true);
			broker.disconnect();
			broker.close();
		}
	}

	/** Starts PushService with no screen bound, pushes to the device's topic and waits until done holds. */
	private static void pushWithNoScreen(String device, BooleanSupplier done) throws Exception {
		// Stores the device ID under deviceID in the BbgVipClub preferences. Each caller passes
		// its own ID, so the tests' topics never overlap.
		RuntimeEnvironment.getApplication().getSharedPreferences("BbgVipClub", 0).edit().putString("deviceID", device).commit();
		// setupService creates the service with no activity at all, so no screen can receive the
		// push.
		PushService service = Robolectric.setupService(PushService.class);
		service.onStartCommand(new Intent("BBG.START"), 0, 1);

		String topic = "BBG/" + device;
		MqttClient broker = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
		broker.connect();
		broker.publish(topic, "新消息".getBytes("UTF-8"), 1, true);
		try {
			Backend.waitFor(done);
		} finally {
			service.onDestroy();
			broker.publish(topic, new byte[0], 1, true);
			broker.disconnect();
			broker.close();
		}
	}

	@Test
	public void aPushWithNoScreenOpenPostsANotification() throws Exception {
		// a signed-in member's device, with messages that are new to it
		Mrefs.MREF = "MB1001";
		// Drops the stored G.messageDate preference before the push, as the existing comment's
		// setup for messages that are new to this device.
		G.applicationContext.getSharedPreferences(G.SharedPreKey, G.SharedPreMode).edit().remove(G.messageDate).commit();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		pushWithNoScreen("f0e1d2c3b4a59687", () -> shadowOf(manager).size() == 1);
		// a tap on it starts the app
		Intent open = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void aPushWithNoNewMessagesPostsNoNotification() throws Exception {
		Mrefs.MREF = "device-push-unlinked";
		// The wait ends once the service has requested the message count at least once more than
		// before the push.
		final int counts = Backend.server().calls("getMessagesCount");
		pushWithNoScreen("0a1b2c3d4e5f6071", () -> Backend.server().calls("getMessagesCount") > counts);
		// the count task has ended once a task queued after it runs
		final boolean[] after = new boolean[1];
		AsyncTask.SERIAL_EXECUTOR.execute(() -> after[0] = true);
		Backend.waitFor(() -> after[0]);
		// Runs anything the finished task posted to the main thread, so a notification posted
		// there would already be counted.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void bootStartsThePushService() {
		Application app = RuntimeEnvironment.getApplication();
		// Calls the receiver directly with the boot action, then reads the service it requested
		// from the application's shadow.
		new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), start.getComponent().getClassName());
		assertEquals("BBG.START", start.getAction());
	}
}
