/*
 * Keeps a final reference to the LmLaunchAds activity it was constructed with.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

class LmLaunchAdsHelper {
	private final LmLaunchAds activity;

	LmLaunchAdsHelper(LmLaunchAds activity) {
		this.activity = activity;
	}
}
