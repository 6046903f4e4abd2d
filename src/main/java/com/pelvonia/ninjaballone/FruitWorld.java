/*
 * Android activity that hosts the libGDX Game inside a RelativeLayout and keeps an interstitial ad
 * loaded. It stops the music and sets Game.onPause when paused, and on resume it decides from
 * GamePlay.gamePlayState whether music may restart. Static helpers let game code open the
 * publisher search, the rating page and a share chooser, each after a connectivity check. A dialog
 * lets the player save a score under a name in the classic or time table. The static context and
 * gameView are set in onCreate, so every helper depends on that having run first, and each posts
 * its work to the UI thread through gameView.
 */
package com.pelvonia.ninjaballone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.Game;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import legacy.GamePrefs;

import screens.GamePlay;
import screens.SoundAssets;

public class FruitWorld extends AndroidApplication {
	public static int adCount=1;
	public boolean isBack;
	String name="";
	private InterstitialAd interstitial;
	Button submit,cancel;
	EditText ename;
	static View gameView;
	Activity ctx;
	AdView adView;
	public static Context context;
	private final String BANNER_AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private final String INTERESTIAL_AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	/**
	 * Loads the first ad at once, and the listener requests a new one each time an ad is closed,
	 * so one is normally ready for the next show.
	 */
	private void admobInterestialAds(){
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(INTERESTIAL_AD_UNIT_ID);

		interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		    	interstitial.loadAd(new AdRequest.Builder().build());

		    }
		});
 		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

}
	/**
	 * Ad calls must run on the UI thread; if no ad has finished loading, nothing is shown and the
	 * call simply returns.
	 */
	public void showOrLoadInterstital() {
	    try {
	        runOnUiThread(new Runnable() {
	            public void run() {
	                if (interstitial.isLoaded()) {
	                    interstitial.show();
	                }
	            }
	        });
	    } catch (Exception e) {}
	}
	
	private void setupAds() {
		admobInterestialAds();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored in static fields so the static helpers and the score dialog can create UI without
		// an instance.
		context=this;
		ctx=this;
		setupAds();
		RelativeLayout layout = new RelativeLayout(this);
		// Game receives this activity so game code can call back into it, for example to show ads
		// or the name dialog.
		gameView=initializeForView(new Game(this));
		layout.addView(gameView);
		setContentView(layout);
	}
	
	@Override
	protected void onPause() {
		SoundAssets.stopBgMusic();
		SoundAssets.stopGamePlayMusic();
		Game.onPause=true;
		// The music is stopped before libGDX pauses its audio, so that it does not resume it later.
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A state of 1 keeps onPause true, so Game.render does not restart music; any other state
		// clears it, and the music comes back on the next frame.
		if(GamePlay.gamePlayState==1){
			Game.onPause=true;
			Log.e("ingameplaystate",Game.onPause+"");
 		}else{
 			Game.onPause=false;
 			Log.e("inotherstate",Game.onPause+"");
 		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	    }
	@Override
	public int getLogLevel() {
		// Zero is libGDX's level for no logging, and the empty log override drops messages that
		// come with an exception.
		return 0;
	}
	@Override
	public void log(String tag, String message, Throwable exception) {

	}
	public void enterName(final boolean isClassicMode,final int gameScore){
		// Runs on the UI thread because dialogs cannot be built from the render thread that calls
		// this.
		gameView.post(new Runnable() {
		
		@Override
		public void run() {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			dialog.setContentView(R.layout.dialog);
			dialog.setCanceledOnTouchOutside(false);
			// The dialog cannot be dismissed by touch or back, so the player must press submit or
			// cancel, and both save the score.
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ename = dialog.findViewById(R.id.loginedit);
			submit=dialog.findViewById(R.id.submit);
			cancel=dialog.findViewById(R.id.exit);
			DisplayMetrics d=getResources().getDisplayMetrics();
			// The button margins are 1% of the screen height, so 1080 pixels gives 10.
			int height=d.heightPixels;
			RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) cancel.getLayoutParams();
			param.setMargins(0,0,(int)(height*.01),0);
			param=(RelativeLayout.LayoutParams) submit.getLayoutParams();
			param.setMargins((int)(height*.01),0,0,0);
			int maxLength = 10;
			// limit the name length and accept letters only
			InputFilter[] filters =  { new InputFilter.LengthFilter(maxLength),new InputFilter() {
		        @Override
		        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		            // A chunk that is not made only of letters is rejected as a whole, so pasting
		            // "ab1" inserts nothing; a deletion passes an empty source, which returns ""
		            // and still deletes.
		            if(source.toString().matches("[a-zA-Z]+"))
		            {
		            	return source;
		            }
		                
		            else
		            {
		                return "";
		            }
		        }
		}};
		ename.setFilters(filters);

			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isClassicMode){
						// Cancel still saves the score, under the fallback name.
						GamePrefs.setScoreClassic(gameScore, "noname");
					}else{
						GamePrefs.setScoreTime(gameScore, "noname");
					}
					dialog.cancel();
					
				}
			});
			submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					name=ename.getText().toString();
					// An empty field falls back to the same name cancel uses.
					if(name.equals(""))
						name="noname";
					if(isClassicMode){
						GamePrefs.setScoreClassic(gameScore, name);
					}else{
						GamePrefs.setScoreTime(gameScore, name);
					}
					dialog.cancel();
				}
			});
			dialog.show();
		}
	});
	}
	public static void moreapps(){
		gameView.post(new Runnable() {
			
			public void run() {
				// Check if the user has an active data connection, if not,
				// throw up a toast and warn them...
				if (isNetConnected(context)) {
					// Opens a store search for the publisher, and the new-task flag is added
					// because the start goes through the stored context.
					Intent pubPage=new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:SAMPLE+PUBLISHER"));
					pubPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(pubPage);
				} else {
					Toast toast = Toast
							.makeText(
									context,
									"Please enable wifi or data from settings",
									Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}
	public static void rate(){
		gameView.post(new Runnable() {
			
			public void run() {
				// Check if the user has an active data connection, if not,
				// throw up a toast and warn them...
				if (isNetConnected(context)) {
					// The rating page is built from this app's own package name.
					final Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					Toast toast = Toast
							.makeText(
									context,
									"Please enable wifi or data from settings",
									Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	static boolean isNetConnected(Context ctx) {
	    ConnectivityManager cm =
	        (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

	    // The null check comes first, so a device with no active network returns false before the
	    // other calls.
	    return cm.getActiveNetworkInfo() != null && 
	                       cm.getActiveNetworkInfo().isAvailable() && 
	                       cm.getActiveNetworkInfo().isConnected();
	}
	
	

	public static void shareApp(){
		gameView.post(new Runnable() {
			
			public void run() {
				// Check if the user has an active data connection, if not,
				// throw up a toast and warn them...
				if (isNetConnected(context)) {
					String appname=context.getResources().getString(R.string.app_name);
					// Shares plain text, with the app name as the subject and a store link for
					// this package as the body, through a chooser.
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
				
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT,appname);
					sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+context.getPackageName());
					Intent i=Intent.createChooser(sharingIntent, "Share using");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else {
					Toast toast = Toast
							.makeText(
									context,
									"Please enable wifi or data from settings",
									Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}




}
