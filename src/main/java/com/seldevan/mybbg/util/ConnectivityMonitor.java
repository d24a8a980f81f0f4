/*
 * Process-wide singleton that watches the platform connectivity broadcast and forwards each one to
 * a single listener. startMonitor registers the inner receiver and stopMonitor unregisters it,
 * both guarded by mListening so repeated calls do nothing extra. The receiver stores the
 * broadcast's extras, derives mState and calls onConnected or onDisconnected. Setting a listener
 * replaces any previous one.
 */
package com.seldevan.mybbg.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityMonitor {
	enum State {
		CONNECTED, NOT_CONNECTED, UNKNOWN
	};

	private static final String TAG = ConnectivityMonitor.class.getSimpleName();
	private static ConnectivityMonitor mInstance = null;

	private State mState;
	private Context mContext;
	private String mReason;
	private boolean mListening = false;
	private boolean mFailOver = false;
	private NetworkInfo mNetworkInfo;
	private NetworkInfo mOtherNetworkInfo;
	private ConnectivityListener mListener = null;
	private ConnectivityBroadcastReceiver mReceiver;

	private ConnectivityMonitor(Context context) {
		// The application context keeps the long-lived singleton from holding on to an Activity.
		this.mContext = context.getApplicationContext();
		this.mState = State.UNKNOWN;
		this.mReceiver = new ConnectivityBroadcastReceiver();
	}

	/**
	 * The first caller's context creates the instance; contexts passed on later calls are ignored.
	 */
	public static synchronized ConnectivityMonitor getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new ConnectivityMonitor(context);
		}
		return mInstance;
	}

	public void removeConnectivityListener() {
		this.mListener = null;
	}

	public void setConnectivityListener(ConnectivityListener listener) {
		this.mListener = listener;
	}

	public synchronized void startMonitor() {
		if (!mListening) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

			mContext.registerReceiver(mReceiver, filter);
			mListening = true;
		}
	}

	public synchronized void stopMonitor() {
		if (mListening) {
			mContext.unregisterReceiver(mReceiver);
			mListening = false;
		}
	}

	public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// The mListening check also drops broadcasts that arrive after stopMonitor.
			if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
					|| !mListening) {
				Log.w(TAG, "onReceived() called with " + action);

				return;
			}

			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			// Only the no-connectivity flag decides the state; a broadcast without that extra
			// counts as connected.
			mState = noConnectivity ? State.NOT_CONNECTED : State.CONNECTED;

			mNetworkInfo = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			mOtherNetworkInfo = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
			mReason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
			mFailOver = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_IS_FAILOVER, false);

			switch (mState) {
			case CONNECTED:
			// UNKNOWN shares the connected branch, though this receiver sets only CONNECTED or
			// NOT_CONNECTED.
			case UNKNOWN:
				// The listener runs on the thread delivering the broadcast, which for a receiver
				// registered without a Handler is the main thread.
				if (null != mListener) {
					mListener.onConnected();
				}
				Log.d(TAG, "Connection has established.");
				break;
			case NOT_CONNECTED:
				if (null != mListener) {
					mListener.onDisconnected();
				}
				Log.d(TAG, "Connection has lost.");
				break;
			}

			StringBuilder sb = new StringBuilder();
			sb.append("onReceive(): mNetworkInfo=").append(mNetworkInfo)
					.append(" mOtherNetworkInfo = ");
			if (mOtherNetworkInfo != null) {
				sb.append(mOtherNetworkInfo);
			} else {
				sb.append("[none]");
			}
			sb.append(" mState=").append(mState.toString());

			Log.d(TAG, sb.toString());
		}
	}
}
