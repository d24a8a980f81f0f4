/*
 * Starts PushService with its start action once the device finishes booting; every other broadcast
 * is ignored.
 */
package com.seldevan.mybbg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldevan.mybbg.service.PushService;

public class BootBroadcastReceiver extends BroadcastReceiver {
	public static String MQTT_CLIENT_ID            = "BBG";
    /**
     * Built when the class loads, so with the default client id it is "BBG.START", and later
     * changes to MQTT_CLIENT_ID leave it unchanged.
     */
    private static final String ACTION_START    = MQTT_CLIENT_ID + ".START";                                    //开启服务
    static final String action_boot = "android.intent.action.BOOT_COMPLETED";
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any failure, including a broadcast with no action, is logged instead of thrown.
		try {
			if (intent.getAction().equals(action_boot)) {
				Intent startIntent = new Intent(context, PushService.class);
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startIntent.setAction(ACTION_START);
				context.startService(startIntent);
			}
		} catch (Exception e) {
			Log.e("BootBroadcastReceiver", Log.getStackTraceString(e));
		}
	}
}
