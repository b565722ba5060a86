/*
 * Asks the system ConnectivityManager for the active network on every call, so each answer
 * reflects that moment; both checks return false when the service is unavailable or no network is
 * active.
 */
package com.example.detectinternetconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connected network, and whether it is Wi-Fi. */
public class ConnectionDetector {

	private final Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public boolean isConnectingToInternet() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public boolean isWifiConnectingToInternet() {
		NetworkInfo info = activeNetwork();
		// A connected non-Wi-Fi network, such as mobile data, makes isConnectingToInternet true
		// but this false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
