/*
 * Robolectric test of LmLaunchAds: one touch finishes the activity, while the static Attiva flag
 * stays set until the activity is stopped.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LmLaunchAdsTest {
	@Test
	public void touchClosesItAndStopClearsAttiva() {
		ActivityController<LmLaunchAds> ctl = Robolectric.buildActivity(LmLaunchAds.class).setup();
		LmLaunchAds.Attiva = true;
		long t = SystemClock.uptimeMillis();
		// A down event at (160, 300) must be consumed, so dispatchTouchEvent has to return true.
		assertTrue(ctl.get().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0)));
		assertTrue(ctl.get().isFinishing());
		// Finishing alone leaves Attiva true; only the stop step below is expected to clear it.
		assertTrue(LmLaunchAds.Attiva);
		ctl.pause().stop();
		assertFalse(LmLaunchAds.Attiva);
	}
}
