/*
 * Shows a black loading screen for two seconds, then starts the main player activity and closes
 * itself. While the splash is alive, it also listens for push broadcasts. Two receivers are
 * registered in onCreate and unregistered in onDestroy. Launch intents and registration broadcasts
 * both pass through checkMessage, which shows a toast for some events and then strips the matching
 * extra from the activity's current intent. onNewIntent installs the new intent only for the
 * length of that check, so the reset acts on it.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.videolan.vlc.gui.MainActivity;

public class LmSplashAct extends Activity {
    
	/**
	 * Delay in milliseconds before MainActivity is started and this activity finishes.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	
    // registering push notification start
    BroadcastReceiver mBroadcastReceiver = new LmSplashActRegisterReceiver(this);
    /**
     * Receives push payloads on the action built in registerReceivers and shows them through
     * showMessage.
     */
    private BroadcastReceiver mReceiver = new LmSplashActPushReceiver(this);
    private String PW01, PW02, PW03, PW04, PW05, PW06, PWSUM;
    
    // check if this intent is start by app push
    final void checkMessage(Intent intent) {
            // An intent carrying none of the five event extras shows nothing. When several are
            // present, the first branch in this order wins, and registration events and
            // registration errors stay silent.
            if (null != intent) {
                    if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                            showMessage("push message is "
                                            + intent.getExtras().getString(
                                                            "PUSH_RECEIVE_EVENT"));
                    } else if (intent.hasExtra("REGISTER_EVENT")) {
                            // registration shows no message
                    } else if (intent.hasExtra("UNREGISTER_EVENT")) {
                            showMessage("unregister");
                    } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
                            // registration errors show no message
                    } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
                            showMessage("unregister error");
                    }
                    
                    // Clears the event from getIntent(), not from the argument. For a registration
                    // broadcast the two are different intents, so the broadcast itself keeps its
                    // extras.
                    resetIntentValues();
            }
    }
    
    /**
     * Removes only the first event extra found, checking in the same order as checkMessage, and
     * stores the intent back so later getIntent() calls see it without that extra.
     */
    private void resetIntentValues() {
            Intent mainAppIntent = getIntent();
            
        if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
            mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
        } else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
            mainAppIntent.removeExtra("REGISTER_EVENT");
        } else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
            mainAppIntent.removeExtra("UNREGISTER_EVENT");
        } else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
            mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
        } else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
            mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
        }
        
        setIntent(mainAppIntent);
    }
    
    // output message
    final void showMessage(String message) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            
            // The new intent is installed first so resetIntentValues, which reads getIntent(),
            // works on it. Afterwards an empty intent replaces it, so the same extras are not
            // handled a second time.
            setIntent(intent);
            checkMessage(intent);
            setIntent(new Intent());
    }
    
    public void registerReceivers() {
            // Both actions are prefixed with this app's package name. The second receiver gets the
            // push library's registration broadcasts.
            IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
            
            registerReceiver(mReceiver, intentFilter);
            
            registerReceiver(mBroadcastReceiver, new IntentFilter(
                            getPackageName() + "."
                                            + "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
    }
    
    public void unregisterReceivers() {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Each call has its own try, so a failure on the first does not skip the
            // second.
            try {
                    unregisterReceiver(mReceiver);
            } catch (Exception e) {}
            
            try {
                    unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {}
    }
	
    @Override
    protected void onDestroy() {
            // Done before super.onDestroy so the receivers registered in onCreate are released
            // with the activity.
            unregisterReceivers();
            super.onDestroy();
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		PW01 = "XX";
		PW02 = "XX";
		PW03 = "XX";
		PW04 = "XX";
		PW05 = "XX";
		PW06 = "XX";
		PWSUM = PW01 + PW02 + PW03 + PW04 + PW05 + PW06;
        
                    System.out.println("8K Ultra HD Video Player initialization of PushWoosh");
                    
                    // Layout is built in code as a black vertical column with one centered white
                    // line; the leading newlines push the text down the screen.
                    LinearLayout topView = new LinearLayout(this);
                    topView.setOrientation(LinearLayout.VERTICAL);
                    topView.setBackgroundColor(Color.BLACK);
                    
                    TextView loading = new TextView(this);
                    loading.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    loading.setText("\n\n\n\n\nLoading HD Movie Video Player");
                    loading.setTextColor(Color.WHITE);
                    loading.setGravity(Gravity.CENTER);
                    topView.addView(loading);
                    
                    setContentView(topView);
                    
                    // The Handler is created on the main thread here, so the runnable runs there
                    // after SPLASH_DISPLAY_LENGTH. Finishing triggers onDestroy, which unregisters
                    // the receivers.
                    new Handler().postDelayed(new Runnable() {
                            public void run() {
                                    Intent mainIntent = new Intent(LmSplashAct.this,MainActivity.class);
                                    LmSplashAct.this.startActivity(mainIntent);
                                    LmSplashAct.this.finish();
                            }
                    }, SPLASH_DISPLAY_LENGTH);
                    
                    // Registered after the delayed start is posted, so broadcasts are handled only
                    // while the splash is still showing.
                    registerReceivers();

	    // Handles any event extras the launching intent already carries.
	    checkMessage(getIntent());
    }
    
}
