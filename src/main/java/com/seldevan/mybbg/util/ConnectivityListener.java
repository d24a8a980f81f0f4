/*
 * Callback pair that ConnectivityMonitor calls when a connectivity broadcast reports the network
 * up or down.
 */
package com.seldevan.mybbg.util;

public interface ConnectivityListener {
	public void onConnected();

	public void onDisconnected();
}
