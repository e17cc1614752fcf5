/*
 * Builds a full-screen panel of four promoted apps fetched from a remote server, then closes when
 * one is chosen. onCreate does all the work in sequence on the calling thread. It asks the server
 * for a record count, picks a starting position from a counter kept in shared preferences, posts
 * that position to get up to four records, downloads each icon through LoadImage and
 * OpenHttpConnection, and lays out a header and a two-by-two grid. Tapping an icon opens that
 * record's link and finishes; the close image just finishes. The counter advances by one on each
 * build, so successive openings step through the server's list.
 */
package com.dradelor.media.hdmovie.player.video5kplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LmWallInterstitial extends Activity {
	String AbilitaSponsor;
	int Sponsor1;
	private Context ctx;
	/**
	 * Preferences file named by configurazione; it holds the position counter under the key
	 * "posiz".
	 */
	private SharedPreferences settings;
	/**
	 * Parallel arrays with one slot per grid cell; index z holds the title, icon address, rating
	 * and link of the z-th record returned. Slots the response does not fill stay null.
	 */
	private String[] apriurl, icone, titoli;
	private Float[] voti;
	private String configurazione = "com.dradelor.media.hdmovie.player.video5kplayer.cfg";
	boolean bypass = false;
	/**
	 * Starting position sent to the server as "pos", loaded from and saved back to preferences.
	 */
	int posiz;
	/**
	 * Record count from the first request; stays 0 when that request or its parsing fails.
	 */
	private int recdb = 0;
	/**
	 * Response stream reused by both requests; each read closes it in its finally block.
	 */
	InputStream is = null;
	LinearLayout lout;
	
	/**
	 * Attached to the close image in the header; only finishes the activity.
	 */
	View.OnClickListener clickClose = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
            	// Relaxes the thread policy above Gingerbread so the blocking network calls below,
            	// made on the main thread, are not rejected.
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            	      StrictMode.setThreadPolicy(policy);
            	}
    
        	    	ctx = this;
        	    	settings = ctx.getSharedPreferences(configurazione, Context.MODE_PRIVATE);
        	        // Defaults to 0 the first time, before anything has been stored.
        	        posiz = settings.getInt("posiz", 0);
		
			// Sized to the four grid cells; the parse loop below stops at this length even when
			// the server returns more records.
			apriurl = new String[4];
			icone = new String[4];
			voti = new Float[4];
			titoli = new String[4];
			
			String result = "";
			
			LmNetConn conn = new LmNetConn(ctx);
	        	// With no connection the activity finishes, and the return keeps the rest of
	        	// onCreate from running.
	        	if (!conn.isConnectingToInternet()) {finish(); return;}
	
			try {
				// First request is an empty POST whose reply carries the total record count. Any
				// failure is swallowed and leaves is null.
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://www.app-wall.example/miowallicons/conta.php");
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {}
	
			try {
				// Reads the whole body as ISO-8859-1, line by line, with a newline appended after
				// each line. A null stream makes the reader constructor throw, which is caught, so
				// result stays empty.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
				StringBuilder sb = new StringBuilder();
				String line = null;
	     			while ((line = reader.readLine()) != null) {sb.append(line + "\n");}
	                    	result = sb.toString();
			} catch (Exception e) {
			} finally {
				// A null stream throws on close; the catch absorbs it.
				try {is.close();} catch (Exception e) {}
			}
			
			try {
				// Expects a JSON array whose first object has a string field "rec" holding the
				// count; for example, [{"rec":"10"}] gives recdb 10. An empty or malformed result
				// throws JSONException and keeps recdb at 0.
				JSONArray jArray = new JSONArray(result);
				JSONObject d = jArray.getJSONObject(0);
					String rec = d.getString("rec");
					recdb = Integer.parseInt(rec);
			} catch (JSONException e1) {}
			
			// Fewer than four records cannot fill the grid, so the activity is asked to close.
			if (recdb < 4) {finish();}
			
			
			// Valid starting positions run from 0 to recdb-4. With recdb 10, a stored 6 is sent as
			// is, while a stored 7 wraps to 0.
			if (posiz > (recdb-4)) {posiz = 0;}
			
	        	// The current position is sent, and the next one is committed right away, so the
	        	// next opening asks for posiz+1 whatever happens below. For example, a stored 3
	        	// sends pos=3 and saves 4.
	        	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        	nameValuePairs.add(new BasicNameValuePair("pos", posiz + ""));
	        	posiz = posiz + 1;
	        	settings = ctx.getSharedPreferences(configurazione, Context.MODE_PRIVATE);
	        	SharedPreferences.Editor editor = settings.edit();
	        	editor.putInt("posiz", posiz);
	        	editor.commit();
	        
			
			try {
				// Second request posts pos as a form field; a failure here finishes and returns
				// instead of continuing.
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://www.app-wall.example/miowallicons/importavalori.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {finish(); return;}
	
			try {
				// Same reading steps as for the first response.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8); 
				StringBuilder sb = new StringBuilder();
				String line = null;
	     			while ((line = reader.readLine()) != null) {sb.append(line + "\n");}
	       			result = sb.toString();
			} catch (Exception e) {
			} finally {
				try {is.close();} catch (Exception e) {}
			}
	
			// Copies at most four records in server order. Each object needs nomeapp, nomeicon,
			// voto and linkurl; a missing key throws, ends the loop and leaves later slots null.
			try {
				JSONArray jArray = new JSONArray(result);
				JSONObject d;
	
				for(int z=0; z<jArray.length() && z<titoli.length; z++) {
					d = jArray.getJSONObject(z);
					titoli[z] = d.getString("nomeapp");
					icone[z] = d.getString("nomeicon");
					try {
						voti[z] = Float.parseFloat(d.getString("voto"));
					} catch (NumberFormatException e) {voti[z] = 0f;}
					apriurl[z] = d.getString("linkurl");
				}
			} catch (JSONException e1) {}
			
			BitmapFactory.Options bmOptions;
			bmOptions = new BitmapFactory.Options();
			// An inSampleSize of 1 decodes each icon at full size, with no downscaling.
			bmOptions.inSampleSize = 1;
			
			ImageView ico1, ico2, ico3, ico4;
			ico1 = new ImageView(this);
			ico2 = new ImageView(this);
			ico3 = new ImageView(this);
			ico4 = new ImageView(this);
			
			Bitmap b;
			Drawable d;
			// Each icon is downloaded only when its address is present and non-empty; otherwise
			// the ImageView stays blank but still gets its click listener below.
			if (icone[0] != null && !icone[0].equals("")) {
			b = LoadImage(icone[0], bmOptions);
			d = new BitmapDrawable(ctx.getResources(), b);
			ico1.setImageDrawable(d);
			}
			if (icone[1] != null && !icone[1].equals("")) {
			b = LoadImage(icone[1], bmOptions);
			d = new BitmapDrawable(ctx.getResources(), b);
			ico2.setImageDrawable(d);
			}
			if (icone[2] != null && !icone[2].equals("")) {
			b = LoadImage(icone[2], bmOptions);
			d = new BitmapDrawable(ctx.getResources(), b);
			ico3.setImageDrawable(d);
			}
			if (icone[3] != null && !icone[3].equals("")) {
			b = LoadImage(icone[3], bmOptions);
			d = new BitmapDrawable(ctx.getResources(), b);
			ico4.setImageDrawable(d);
			}
			
			// Root column holds a colored header row with the title and close image, then a white
			// block of two rows with two cells each.
			LinearLayout l = new LinearLayout(this);
            		l.setOrientation(LinearLayout.VERTICAL);
            		l.setPadding(0, 0, 0, 0);
            		l.setGravity(Gravity.CENTER);
            
            		LinearLayout l1 = new LinearLayout(this);
            		l1.setOrientation(LinearLayout.HORIZONTAL);
            		l1.setGravity(Gravity.CENTER);
            		l1.setBackgroundColor(0xffa9211e);
            
            		ImageView bt = new ImageView(this);
            		bt.setPadding(80, 0, 0, 0);
            		// The close image is looked up at runtime by the resource name "close" among
            		// this package's drawables.
            		bt.setImageResource(getResources().getIdentifier("close", "drawable", getApplication().getPackageName()));
            		bt.setOnClickListener(clickClose);
            
            		TextView tit = new TextView(this);
            		tit.setText("Top apps of the day");
            		tit.setPadding(0, 10, 0, 10);
            		tit.setGravity(Gravity.CENTER);
            		tit.setTextAppearance(this, android.R.style.TextAppearance_Large);
            
            		l1.addView(tit);
            		l1.addView(bt);
            
            		l.addView(l1);
            
            		LinearLayout lcont = new LinearLayout(this);
            		lcont.setOrientation(LinearLayout.VERTICAL);
            		lcont.setBackgroundColor(Color.WHITE);
            
            		LinearLayout lr1 = new LinearLayout(this);
            		lr1.setOrientation(LinearLayout.HORIZONTAL);
            
            		LinearLayout lr2 = new LinearLayout(this);
            		lr2.setOrientation(LinearLayout.HORIZONTAL);
            
            		LinearLayout lr11 = new LinearLayout(this);
            		lr11.setOrientation(LinearLayout.VERTICAL);
            		lr11.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            		lr11.setPadding(0, 30, 0, 15);
            
            		// One LayoutParams instance with weight 0.5 is shared by all four cells, so
            		// the two cells in each row split its width evenly.
            		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            		params.weight = 0.5f;
            		lr11.setLayoutParams(params);
            
            		LinearLayout lr12 = new LinearLayout(this);
            		lr12.setOrientation(LinearLayout.VERTICAL);
            		lr12.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            		lr12.setPadding(0, 30, 0, 15);
            		lr12.setLayoutParams(params);
       
            		// These listeners are instance fields initialized at construction, before
            		// onCreate runs, so they are already set when attached here.
            		ico1.setOnClickListener(clickApp1);
            		ico2.setOnClickListener(clickApp2);
            		ico3.setOnClickListener(clickApp3);
            		ico4.setOnClickListener(clickApp4);
            
            		TextView tit1 = new TextView(this);
            		TextView tit2 = new TextView(this);
            		tit1.setGravity(Gravity.CENTER);
            		tit2.setGravity(Gravity.CENTER);
            		tit1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            		tit2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            		tit1.setTextColor(Color.BLACK);
            		tit2.setTextColor(Color.BLACK);
            		tit1.setText(titoli[0]);
            		tit2.setText(titoli[1]);
            
            		TextView free1 = new TextView(this);
            		TextView free2 = new TextView(this);
            		free1.setGravity(Gravity.CENTER);
            		free2.setGravity(Gravity.CENTER);
            		free1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            		free2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            		free1.setTextColor(0xff007700);
            		free2.setTextColor(0xff007700);
            		free1.setText("FREE Download");
            		free2.setText("FREE Download");
            
            		RatingBar bar1 = new RatingBar(this, null, android.R.attr.ratingBarStyleSmall);
            		RatingBar bar2 = new RatingBar(this, null, android.R.attr.ratingBarStyleSmall);
            		bar1.setNumStars(5);
            		bar2.setNumStars(5);
            		// voti holds boxed Floats, and an unfilled slot is null, so unboxing it
            		// throws. The catch absorbs this, leaving that bar and any later bar in this
            		// block unrated.
            		try {
            			bar1.setRating(voti[0]);
            			bar2.setRating(voti[1]);
            		} catch (Exception e) {}
            		bar1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            		bar2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            
            
            		// Each cell stacks icon, title, rating and label from top to bottom.
            		lr11.addView(ico1);
            		lr11.addView(tit1);
            		lr11.addView(bar1);
            		lr11.addView(free1);
            
            		lr12.addView(ico2);
            		lr12.addView(tit2);
            		lr12.addView(bar2);
            		lr12.addView(free2);
            
            		lr1.addView(lr11);
            		lr1.addView(lr12);
            
            		LinearLayout lr21 = new LinearLayout(this);
            		lr21.setOrientation(LinearLayout.VERTICAL);
            		lr21.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            		// Vertical padding is the reverse of the upper row's, putting the wider gaps
            		// at the top and bottom edges of the grid.
            		lr21.setPadding(0, 15, 0, 30);
            		lr21.setLayoutParams(params);
            
            		LinearLayout lr22 = new LinearLayout(this);
            		lr22.setOrientation(LinearLayout.VERTICAL);
            		lr22.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            		lr22.setPadding(0, 15, 0, 30);
            		lr22.setLayoutParams(params);
            
            		TextView tit3 = new TextView(this);
            		TextView tit4 = new TextView(this);
            		tit3.setGravity(Gravity.CENTER);
            		tit4.setGravity(Gravity.CENTER);
            		tit3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            		tit4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            		tit3.setTextColor(Color.BLACK);
            		tit4.setTextColor(Color.BLACK);
            		tit3.setText(titoli[2]);
            		tit4.setText(titoli[3]);
            
            		TextView free3 = new TextView(this);
            		TextView free4 = new TextView(this);
            		free3.setGravity(Gravity.CENTER);
            		free4.setGravity(Gravity.CENTER);
            		free3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            		free4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            		free3.setTextColor(0xff007700);
            		free4.setTextColor(0xff007700);
            		free3.setText("FREE Download");
            		free4.setText("FREE Download");
            
            		RatingBar bar3 = new RatingBar(this, null, android.R.attr.ratingBarStyleSmall);
            		RatingBar bar4 = new RatingBar(this, null, android.R.attr.ratingBarStyleSmall);
            		bar3.setNumStars(5);
            		bar4.setNumStars(5);
            		try {
            			bar3.setRating(voti[2]);
            			bar4.setRating(voti[3]);
            		} catch (Exception e) {}
            		bar3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            		bar4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            
            		lr21.addView(ico3);
            		lr21.addView(tit3);
            		lr21.addView(bar3);
            		lr21.addView(free3);
            
            		lr22.addView(ico4);
            		lr22.addView(tit4);
            		lr22.addView(bar4);
            		lr22.addView(free4);
            
            		lr2.addView(lr21);
            		lr2.addView(lr22);
            
            		lcont.addView(lr1);
            		lcont.addView(lr2);
            
            		l.addView(lcont);
            
            		setContentView(l);
		
	}
	
	/**
	 * Opens the first record's link with a generic VIEW intent, then closes the panel. The three
	 * listeners below do the same for slots 1 to 3.
	 */
	View.OnClickListener clickApp1 = new View.OnClickListener() {
		public void onClick(View v) {
          	String url = apriurl[0];
            	Uri uriUrl = Uri.parse( url );
           	Intent launchBrowser = new Intent( "android.intent.action.VIEW", uriUrl );
		startActivity( launchBrowser );
		finish();
		}
	};
	
	View.OnClickListener clickApp2 = new View.OnClickListener() {
		public void onClick(View v) {
          	String url = apriurl[1];
            	Uri uriUrl = Uri.parse( url );
           	Intent launchBrowser = new Intent( "android.intent.action.VIEW", uriUrl );
		startActivity( launchBrowser );
		finish();
		}
	};
	
	View.OnClickListener clickApp3 = new View.OnClickListener() {
		public void onClick(View v) {
          	String url = apriurl[2];
            	Uri uriUrl = Uri.parse( url );
           	Intent launchBrowser = new Intent( "android.intent.action.VIEW", uriUrl );
		startActivity( launchBrowser );
		finish();
		}
	};
	
	View.OnClickListener clickApp4 = new View.OnClickListener() {
		public void onClick(View v) {
          	String url = apriurl[3];
            	Uri uriUrl = Uri.parse( url );
           	Intent launchBrowser = new Intent( "android.intent.action.VIEW", uriUrl );
		startActivity( launchBrowser );
		finish();
		}
	};
	
	/**
	 * Fetches and decodes one icon with the given options. A malformed address or a failure to
	 * open arrives as IOException and gives null. A non-200 reply gives a null stream, which is
	 * passed to the decoder and not closed.
	 */
	private Bitmap LoadImage(String URL, BitmapFactory.Options options) {       
        	Bitmap bitmap = null;
        
        	try {
        		InputStream in = OpenHttpConnection(URL);
                	bitmap = BitmapFactory.decodeStream(in, null, options);
                	if (in != null) { in.close();}
        	} catch (IOException e1) {
        		bitmap = null;
        	}
        	return bitmap;              
    	}
    
	/**
	 * Sends a plain GET and returns the body stream only for status 200. Other statuses disconnect
	 * and return null. Errors after the connection object exists, including a cast failure for a
	 * non-HTTP address, are swallowed and also return null.
	 */
	private InputStream OpenHttpConnection(String strURL) throws IOException {
		
		InputStream inputStream = null;
		int response = -1;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();
		
		try{
			HttpURLConnection httpConn = (HttpURLConnection)conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			} else {
				httpConn.disconnect();
			}                                 
		} catch (Exception ex) {}
		return inputStream;
	}
	
}
