package com.dradelor.media.hdmovie.player.video5kplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import appwall.AppWallServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the app's host here. Launches the activity named by -Dactivity
 * (LmSplashAct when none is named; the wall with the stand-in server of stubs/appwall), saves a PNG of its screen, sends the push message given by -Dpush
 * as the push service would and prints its toast, then prints the activity opened next.
 * mvn -q test -Dtest=StartApp [-Dactivity=LmWallInterstitial|LmLaunchAds] [-Dpush='{"title":"hello"}']
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "LmSplashAct");
		Class<? extends Activity> cls = Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class);
		HttpServer wallServer = cls == LmWallInterstitial.class ? AppWallServer.start(new File("stubs/appwall/apps.txt")) : null;
		Activity act = Robolectric.buildActivity(cls).setup().get();
		if (wallServer != null) {
			wallServer.stop(0);
			for (int i = 0; i < 4; i++) {
				System.out.println("app " + (i + 1) + ": " + ((TextView) LmWallInterstitialTest.cell(act, i).getChildAt(1)).getText());
			}
		}
		View v = act.getWindow().getDecorView();
		Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		File png = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: " + png.getAbsolutePath());
		String push = System.getProperty("push");
		if (push != null) {
			act.sendBroadcast(new Intent(act.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE").putExtra("pw_data_json_string", push));
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(act).getNextStartedActivity();
		System.out.println("activity opened next: " + (next == null ? "none" : next.getComponent().getClassName()));
	}
}
