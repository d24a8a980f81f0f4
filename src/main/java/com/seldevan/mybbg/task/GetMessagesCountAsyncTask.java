/*
 * The count arrives as a string, and onPostExecute picks one of three branches from whether text
 * is set and whether the count is null or "0". When text is null and the count is null or "0",
 * nothing happens. The notification branch reads _context, so it needs that field set first.
 */
package com.seldevan.mybbg.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mybbg.MainActivity;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.MessageCountService;

/**
 * Fetches the message count for mref and time. It updates a badge TextView, or posts a system
 * notification of new messages when there is no TextView.
 */
public class GetMessagesCountAsyncTask extends AsyncTask<Void, Void, String> {

	TextView text;
	String mref;
	String time;
	/**
	 * This field is public and not set by the constructor. Callers assign it before execute when
	 * text is null, since the intent, the PendingIntent and the system service lookup all use it.
	 */
	public Context _context = null;
	/**
	 * When true the badge shows the count itself; when false it is shown with empty text.
	 */
	boolean number = false;

	public GetMessagesCountAsyncTask(String mref, String time, TextView text,
			boolean number) {
		this.mref = mref;
		this.text = text;
		this.time = time;
		this.number = number;

	}

	@Override
	protected String doInBackground(Void... params) {
		MessageCountService service = new MessageCountService();
		String count = service.getMessagesCount(mref, time);
		return count;
	}

	@Override
	protected void onPostExecute(String mescount) {
		super.onPostExecute(mescount);
		// Both null and "0" hide the badge. INVISIBLE rather than GONE keeps its layout space.
		if ((text != null) && ((mescount == null) || mescount.equals("0"))) {

			text.setVisibility(View.INVISIBLE);

		} else if ((mescount != null) && (!mescount.equals("0")) && text != null) {
			text.setVisibility(View.VISIBLE);
			// For example, a count of "3" with number false shows an empty badge, while number
			// true shows "3".
			if (number == false) {
				text.setText("");
			} else {
				text.setText(mescount);
			}
		}else if (text == null && mescount != null && !mescount.equals("0")) {
			// 消息推送
			try {
			// Without a TextView a notification is posted when there are new messages.
			// Any exception is logged, not thrown.
			Notification notification = new Notification();
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// DEFAULT_ALL enables the default sound, vibration and lights for this notification.
			notification.defaults = Notification.DEFAULT_ALL;
			notification.icon = R.drawable.qidong;
			notification.when = System.currentTimeMillis();
			Intent intent = new Intent(_context, MainActivity.class);
			intent.setAction(android.content.Intent.ACTION_MAIN);
			intent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					_context, 0, intent, 0);
			notification.setLatestEventInfo(_context, "步步高会员中心",
					"新消息，请登陆步步高会员中心查看", pendingIntent);
			NotificationManager manager = (NotificationManager) _context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification id is always 0, so a later post replaces the earlier notification
			// instead of stacking.
			manager.notify(0, notification);}catch(Exception e) {
				Log.e("GetMessagesCountAsyncTask", Log.getStackTraceString(e));
			}
		}

	}
}
