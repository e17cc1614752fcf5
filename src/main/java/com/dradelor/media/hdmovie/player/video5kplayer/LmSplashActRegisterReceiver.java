/*
 * Forwards registration broadcasts to the splash activity's checkMessage, which toasts unregister
 * events and unregister errors and clears the matching extra from that activity's intent.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import android.content.Context;
import android.content.Intent;

import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;

class LmSplashActRegisterReceiver extends RegisterBroadcastReceiver {
	final LmSplashAct activity;
	
	LmSplashActRegisterReceiver(LmSplashAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRegisterActionReceive(Context context, Intent intent) {
		activity.checkMessage(intent);
	}
}
