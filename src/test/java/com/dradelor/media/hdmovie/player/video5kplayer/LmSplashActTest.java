/*
 * Robolectric tests of LmSplashAct. The first checks the black splash with its white loading text,
 * and that after two seconds of main-looper time it opens MainActivity and finishes. The second
 * checks that a push message broadcast shows as a toast until the activity is destroyed. The third
 * checks that each push-service event gives its toast and has its extra removed, whether it
 * arrives as a start extra, as a new intent or as a broadcast.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.gui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LmSplashActTest {
	@Test
	public void splashShowsLoadingThenOpensThePlayer() {
		LmSplashAct act = Robolectric.buildActivity(LmSplashAct.class).setup().get();
		ViewGroup top = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		TextView loading = (TextView) top.getChildAt(0);
		assertEquals("Loading HD Movie Video Player", loading.getText().toString().trim());
		assertEquals(Color.WHITE, loading.getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) top.getBackground()).getColor());

		// Nothing is started before the looper is advanced, so the switch to the player waits for
		// looper time rather than happening during setup.
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void pushMessageReachesTheSplashUntilItIsDestroyed() {
		ActivityController<LmSplashAct> ctl = Robolectric.buildActivity(LmSplashAct.class).setup();
		Intent push = new Intent(ctl.get().getPackageName() + ".action.PUSH_MESSAGE_RECEIVE").putExtra("pw_data_json_string", "{\"title\":\"hello\"}");
		ctl.get().sendBroadcast(push);
		assertToast("push message is {\"title\":\"hello\"}");
		ctl.destroy();
		// Sent through the application context because the activity is gone; expecting no toast
		// shows the receiver no longer gets it.
		ctl.get().getApplication().sendBroadcast(push);
		assertToast(null);
	}

	@Test
	public void pushServiceEventsShowTheirMessage() {
		// REGISTER_EVENT and REGISTER_ERROR_EVENT are expected to show no toast at all.
		String[][] events = {{"PUSH_RECEIVE_EVENT", "push message is v"}, {"UNREGISTER_EVENT", "unregister"},
				{"UNREGISTER_ERROR_EVENT", "unregister error"}, {"REGISTER_EVENT", null}, {"REGISTER_ERROR_EVENT", null}};
		for (String[] e : events) {
			ActivityController<LmSplashAct> ctl = Robolectric.buildActivity(LmSplashAct.class, new Intent().putExtra(e[0], "v")).setup();
			assertToast(e[1]);
			assertFalse(ctl.get().getIntent().hasExtra(e[0]));
			ctl.newIntent(new Intent().putExtra(e[0], "v"));
			assertToast(e[1]);
			assertFalse(ctl.get().getIntent().hasExtra(e[0]));
			ctl.get().sendBroadcast(new Intent(ctl.get().getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION").putExtra(e[0], "v"));
			assertToast(e[1]);
			ctl.destroy();
		}
	}

	/**
	 * Runs pending main-looper tasks, compares the latest toast text (null when none was shown)
	 * and resets the record, so each check sees only new toasts.
	 */
	private static void assertToast(String text) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}
}
