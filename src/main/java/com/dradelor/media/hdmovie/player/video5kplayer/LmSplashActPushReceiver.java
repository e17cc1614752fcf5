/*
 * Push-message receiver tied to a splash activity; each incoming message is shown as a long toast,
 * prefixed with fixed text, through that activity's showMessage.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import android.content.Intent;

import com.arellomobile.android.push.BasePushMessageReceiver;

class LmSplashActPushReceiver extends BasePushMessageReceiver {
	final LmSplashAct activity;
	
	LmSplashActPushReceiver(LmSplashAct activity) {
		this.activity = activity;
	}

	@Override
	protected void onMessageReceive(Intent intent) {
		// the extra holds the JSON payload of the push notification
		activity.showMessage("push message is " + intent.getExtras().getString("pw_data_json_string"));
	}
}
