/*
 * Reports whether the device has an active, connected network through the system connectivity
 * service; a missing service or no active network gives false.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LmNetConn {
	private Context ctx;

	public LmNetConn(Context ctx) {
		this.ctx = ctx;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
