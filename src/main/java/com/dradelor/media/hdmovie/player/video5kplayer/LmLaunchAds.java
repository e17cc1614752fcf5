/*
 * An activity with no layout of its own that closes on the first touch. Its lifecycle overrides
 * only call through to the superclass, apart from onStop, which clears the static flag Attiva that
 * other classes can read without holding an instance.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;

public class LmLaunchAds extends Activity {
	
	private Context ctx;
    private SharedPreferences settings;
    private String aperto = "";
    private String configurazione = "com.dradelor.media.hdmovie.player.video5kplayer.cfg";
    private int DopoGiorni = 0;
    private String DP = "1";
    private Long oggi, dataatt;
    public static boolean Attiva = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
    @Override
    protected void onStop() {
    	super.onStop();
    	LmLaunchAds.Attiva = false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
    	
    	// The condition has an empty body, so every touch finishes the activity. Returning true
    	// consumes the event.
    	if (aperto.equals("AdMob")  && DP.equals("1")) {}
    	finish();
    	
    	return true;
    }

    private void initInterstitial() {
	}
	
}
