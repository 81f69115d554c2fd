/*
 * Checks whether the device has a connected active network; when it has none, it shows a short
 * toast telling the user to check the network settings.
 */
package com.pritato.kyp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionUtils {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Tells the user when there is no network.
	 */
	public static void showConnectionInfo(Context context) {
		if (!isNetworkConnected(context)) {
			Toast.makeText(context, "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}
}
