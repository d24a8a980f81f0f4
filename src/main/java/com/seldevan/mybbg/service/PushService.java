/*
 * Keeps one MQTT subscription per process and relays its pushes. actionStart sends the start
 * intent, and onStartCommand opens the connection once on a worker thread. Paho's callback posts
 * each payload to mHandler, which runs on the main thread and is the only code touching the client
 * list. onDestroy disconnects and closes the client.
 */
package com.seldevan.mybbg.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.GetMessagesCountAsyncTask;
import com.seldevan.mybbg.util.Utils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;

/**
 * MQTT push: subscribes to this device's topic on the broker (system property mybbg.mqtt, by
 * default port 1883 of the backend's host) and hands each push to the bound clients as message
 * 102 with the string "alert", or, with none bound, posts the unread-count notification. Clients
 * register with message 100 and unregister with 101.
 */
public class PushService extends Service {
	/**
	 * Prefix of the start action and of each topic; for example, device ID 42 gives BBG/42.
	 */
	public static String MQTT_CLIENT_ID = "BBG";
	private static final String ACTION_START = MQTT_CLIENT_ID + ".START";
	private static final String TAG = PushService.class.getSimpleName();
	private static final String MQTT_BROKER = System.getProperty("mybbg.mqtt",
			"tcp://" + Uri.parse(G.BBGWebService).getHost() + ":1883");

	/**
	 * Only mHandler's code reads or changes it, all on one thread, so no lock is needed.
	 */
	private final ArrayList<Messenger> mClients = new ArrayList<Messenger>();
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// A Messenger registered twice is listed twice and gets each alert twice; 101
				// removes one copy.
				mClients.add(msg.replyTo);
				break;
			case 101:
				mClients.remove(msg.replyTo);
				break;
			case 102:
				// No screen bound: the unread count task posts the notification instead.
				if (mClients.isEmpty()) {
					GetMessagesCountAsyncTask task = new GetMessagesCountAsyncTask(Mrefs.MREF,
							Utils.DateToStr(Utils.StrToDate(Utils.GetStringFromPreferences(G.messageDate, PushService.this))), null, false);
					task._context = PushService.this;
					task.execute();
				}
				// Counting down lets remove(i) drop a dead client without shifting the clients
				// still to visit.
				for (int i = mClients.size() - 1; i >= 0; i--) {
					// A fresh Message per client, since one Message can sit in only one queue at a
					// time.
					Message alert = Message.obtain(null, 102);
					Bundle data = new Bundle();
					data.putString("alert", (String) msg.obj);
					alert.setData(data);
					try {
						mClients.get(i).send(alert);
					} catch (RemoteException e) {
						mClients.remove(i);
					}
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};
	private final Messenger mMessenger = new Messenger(mHandler);
	private boolean mStarted;
	private MqttClient mClient;

	public static void actionStart(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(ACTION_START);
		ctx.startService(i);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// mStarted keeps repeated start commands from opening a second connection; a null intent
		// starts nothing.
		if (intent != null && ACTION_START.equals(intent.getAction()) && !mStarted) {
			mStarted = true;
			final String deviceID = getSharedPreferences("BbgVipClub", MODE_PRIVATE).getString("deviceID", null);
			// MqttClient.connect blocks until it connects or fails, so it runs off the main
			// thread.
			new Thread() {
				public void run() {
					connect(deviceID);
				}
			}.start();
		}
		return START_STICKY;
	}

	private void connect(String deviceID) {
		// The same string serves as the client ID and as the one subscribed topic.
		String topic = MQTT_CLIENT_ID + "/" + deviceID;
		try {
			// In-flight QoS 1 state lives only in memory and is lost with the process.
			mClient = new MqttClient(MQTT_BROKER, topic, new MemoryPersistence());
			mClient.setCallback(new MqttCallback() {
				public void connectionLost(Throwable cause) {
					Log.w(TAG, "connection lost: " + cause);
				}

				public void messageArrived(String topic, MqttMessage message) throws Exception {
					// Called on Paho's thread; posting to mHandler keeps client-list access on the
					// main thread.
					mHandler.obtainMessage(102, new String(message.getPayload(), "UTF-8")).sendToTarget();
				}

				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			mClient.connect();
			// QoS 1 delivers at least once, so the same push can arrive twice.
			mClient.subscribe(topic, 1);
		} catch (Exception e) {
			Log.e(TAG, "cannot subscribe " + topic + " on " + MQTT_BROKER, e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (mClient != null) {
				// Paho throws when disconnecting a client that is not connected.
				if (mClient.isConnected())
					mClient.disconnect();
				mClient.close();
			}
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
}
