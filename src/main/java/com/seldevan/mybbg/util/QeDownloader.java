/*
 * Creates a Handler on the calling thread that routes message code 0 to onFinished, with the
 * message object as an InputStream, and code 1 to onFail, with it as an Exception. It also
 * constructs a worker Thread whose run only calls Thread.run.
 */
package com.seldevan.mybbg.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

public class QeDownloader {
	private static String TAG = QeDownloader.class.getSimpleName();

	public static void downloadData(Context context, String url,
			final QeDownloaderStreamCallback cb) {

		// Handler() binds to the calling thread's Looper, so the callbacks would run there; the
		// constructor throws on a thread without a Looper.
		Handler hl = new Handler() {
			@Override
			public void handleMessage(Message mesg) {
				switch (mesg.what) {
				case 0:
					cb.onFinished((InputStream) mesg.obj);
					break;
				case 1:
					cb.onFail((Exception) mesg.obj);
					break;
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				super.run();

			};
		};
		
	}
}
