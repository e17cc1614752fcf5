/*
 * Robolectric tests of LmWallInterstitial against a local HTTP server that is started before each
 * test from a tab-separated app file. openWall writes one line per icon and opens the wall, and
 * cell walks the view tree to one of four app cells. The tests cover the start position moving on
 * with each opening, icon taps, the close button, and closing when there are fewer than four apps
 * or no network.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import appwall.AppWallServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LmWallInterstitialTest {
	/**
	 * The server rereads this file on every request, so rewriting it changes the apps the next
	 * wall receives.
	 */
	private final File data = new File("target/wall-apps.txt");
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = AppWallServer.start(data);
	}

	@After
	public void stopServer() {
		// Stopping with no delay frees the listening port for the next test's server.
		server.stop(0);
	}

	/** The app cell i (0 to 3) of the wall: icon, title, rating and "FREE Download". */
	static ViewGroup cell(Activity wall, int i) {
		ViewGroup l = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		// Cells sit two per row inside the root's second child: i / 2 picks the row and i % 2 the
		// column, so cell 3 is row 1, column 1.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) l.getChildAt(1)).getChildAt(i / 2)).getChildAt(i % 2);
	}

	private Activity openWall(String... icons) throws Exception {
		StringBuilder apps = new StringBuilder();
		for (int i = 0; i < icons.length; i++) {
			// Line i holds the name "App i", the icon, rating i + 0.5 and a link ending in i; for
			// i = 2 the rating is 2.5.
			apps.append("App ").append(i).append('\t').append(icons[i]).append('\t').append(i + 0.5f).append("\thttp://apps.example/").append(i).append('\n');
		}
		Files.write(data.toPath(), apps.toString().getBytes("ISO-8859-1"));
		return Robolectric.buildActivity(LmWallInterstitial.class).setup().get();
	}

	@Test
	public void showsFourAppsOnePositionFurtherEachTimeAndStartsAgainPastTheEnd() throws Exception {
		// Three openings in a row over five apps are expected to start at app 0, then 1, then 0
		// again.
		for (int start : new int[] {0, 1, 0}) {
			Activity wall = openWall("icon1.png", "icon2.png", "icon3.png", "icon4.png", "icon5.png");
			assertFalse(wall.isFinishing());
			for (int i = 0; i < 4; i++) {
				ViewGroup cell = cell(wall, i);
				// Each icon is expected to load as a bitmap 96 pixels wide.
				assertEquals(96, ((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap().getWidth());
				assertEquals("App " + (start + i), ((TextView) cell.getChildAt(1)).getText().toString());
				assertEquals(start + i + 0.5f, ((RatingBar) cell.getChildAt(2)).getRating(), 0);
				assertEquals("FREE Download", ((TextView) cell.getChildAt(3)).getText().toString());
			}
		}
	}

	@Test
	public void tappingAnIconOpensItsLinkAndTheCloseButtonCloses() throws Exception {
		Activity wall = openWall("icon1.png", "icon2.png", "icon3.png", "icon4.png");
		cell(wall, 2).getChildAt(0).performClick();
		Intent link = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://apps.example/2", link.getDataString());
		assertTrue(wall.isFinishing());

		wall = openWall("icon1.png", "icon2.png", "icon3.png", "icon4.png");
		// The close button is the second child of the root's first child.
		ImageView close = (ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(1);
		assertNotNull(close.getDrawable());
		close.performClick();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void closesWithoutNetworkOrWithFewerThanFourAppsAndSkipsEmptyIconsAndRatings() throws Exception {
		assertTrue(openWall("icon1.png", "icon2.png", "icon3.png").isFinishing());

		Activity wall = openWall("icon1.png", "", "icon3.png", "icon4.png");
		assertFalse(wall.isFinishing());
		// An empty icon field leaves that cell's image empty but keeps the wall open.
		assertNull(((ImageView) cell(wall, 1).getChildAt(0)).getDrawable());
		assertNotNull(((ImageView) cell(wall, 0).getChildAt(0)).getDrawable());

		// App A has an empty rating field, which is expected to read as 0 on its bar.
		Files.write(data.toPath(), "A\ticon1.png\t\thttp://a\nB\ticon2.png\t2\thttp://b\nC\ticon3.png\t3\thttp://c\nD\ticon4.png\t4\thttp://d\n".getBytes("ISO-8859-1"));
		wall = Robolectric.buildActivity(LmWallInterstitial.class).setup().get();
		assertEquals(0, ((RatingBar) cell(wall, 0).getChildAt(2)).getRating(), 0);
		assertEquals(2, ((RatingBar) cell(wall, 1).getChildAt(2)).getRating(), 0);
		assertEquals("D", ((TextView) cell(wall, 3).getChildAt(1)).getText().toString());

		SharedPreferences prefs = wall.getSharedPreferences("com.dradelor.media.hdmovie.player.video5kplayer.cfg", 0);
		// Clears the saved preferences and removes the active network; the wall must then finish
		// and store no "posiz" key.
		prefs.edit().clear().commit();
		shadowOf((ConnectivityManager) wall.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(openWall("icon1.png", "icon2.png", "icon3.png", "icon4.png").isFinishing());
		assertFalse(prefs.contains("posiz"));
	}
}
