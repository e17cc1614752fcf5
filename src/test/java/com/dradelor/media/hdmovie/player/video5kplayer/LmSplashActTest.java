package com.dradelor.media.hdmovie.player.video5kplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}
}
