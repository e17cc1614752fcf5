// Stand-in for the video player's main screen, a whole program that no registry serves: a plain, empty Activity that LmSplashAct opens after the splash.
package org.videolan.vlc.gui;

import android.app.Activity;

public class MainActivity extends Activity {
}
