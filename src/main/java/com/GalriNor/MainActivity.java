/*
 * Shows the app's main HTML page in a full-screen WebView that keeps the screen on and appears
 * over the lock screen, with JsInterface exposed to the page. onCreate also disables the keyguard
 * and takes a bright wake lock, and onDestroy hands both back. The ringtone service runs only
 * while the activity is resumed. The page leaves this screen through showInterstitial: the menu
 * screen opens at once when no ad is ready, or after the loaded ad is closed, at which point this
 * activity finishes.
 */
package com.GalriNor;

import analytics.AnalyticsActivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import services.RingtonePlayingService;

public class MainActivity extends AnalyticsActivity {
	private String curUrl = "file:///android_asset/index.html";
	private String backgroundColor = "#000000";
	private WebView webView;
	public boolean closeApp = false;
	public Activity curActivity = this;

	private InterstitialAd interstitial;
	/**
	 * Kept in fields so onDestroy can release the wake lock and re-enable the keyguard.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	private PowerManager.WakeLock wakeLock;

	private static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);			

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//this will bypass and keep the screen unlocked 		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON       
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		CookieManager.getInstance().setAcceptCookie(true);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);


		String databasePath = getFilesDir().getPath() + "/data/" + getPackageName() + 
				"/databases/";
		webView.getSettings().setDatabasePath(databasePath);

		JsInterface jsInterface = new JsInterface(this);
		// Registered before the first loadUrl, so the page sees the JSInterface object on its
		// first load.
		webView.addJavascriptInterface(jsInterface, "JSInterface");


		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {});
		webView.setBackgroundColor(Color.parseColor(backgroundColor));

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				boolean overrideUrlLoading;
				if (url != null && (url.startsWith("http") || url.startsWith("market://"))) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));						
					startActivity(i);
					overrideUrlLoading = true;
				}
				else {
					overrideUrlLoading = false;
				}
				return overrideUrlLoading;
			}
		});


		// Both branches load the same page; only the ad request depends on the network, so offline
		// the interstitial stays null.
		if(isNetworkAvailable()) {		
			webView.loadUrl(curUrl);
			createInterstitial();			
		}
		else {
			webView.loadUrl(curUrl);
		}



		disableLockScreen();
		hideSystemUI();
	}



	private void disableLockScreen() {
		try {

			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
			keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
			keyguardLock.disableKeyguard();

			//making sure screen is powered on
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. Any failure is
			// swallowed and can leave either field null, which onDestroy checks.
			wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "MyWakeLock");
			wakeLock.acquire();
		} catch (Exception e) {}
	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hideSystemUI() {		
		// Immersive flags are applied only on KitKat or newer; older versions keep their bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			// Hide the status and navigation bars.			
			decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN); 


		}
	}





	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}


	@Override
	protected void onResume() {				
		// Started on every resume and stopped on every pause, so the ringtone plays only while
		// this screen is in front.
		startRingtonePlayingService();		
		super.onResume();
	}

	@Override
	protected void onPause() {		
		stopRingtonePlayingService();
		super.onPause();
	}

	@Override
	public void onDestroy() {		
		stopRingtonePlayingService();
		// The screen-on lock and the disabled keyguard last only as long as this screen.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {		
		// Every finish, including those from JsInterface and the ad listener, first empties and
		// drops the WebView.
		killWebView();	
		super.finish();		
	}

	public void killWebView() {
		if (webView != null) {
			webView.removeAllViews();
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");			
			// Nulling the field makes a repeated finish skip the cleanup.
			webView = null;
		}
	}

	private void startRingtonePlayingService() {		
		Intent ringtonePlayingServiceIntent = new Intent(this, RingtonePlayingService.class);		
		startService(ringtonePlayingServiceIntent);		

	}

	public void stopRingtonePlayingService() {
		Intent stopIntent = new Intent(this, RingtonePlayingService.class);		
		stopService(stopIntent);	
	}	

	public String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}






	@Override
	public void onBackPressed() {
		// With history in the WebView, back calls the page's hidePopMsg function instead of
		// navigating; only with no history does back leave the activity.
		if (webView.canGoBack()) {
			webView.loadUrl("javascript:hidePopMsg()");
		} else {
			super.onBackPressed();
		}

	}

	public void createInterstitial() {
		interstitial = new InterstitialAd(this);		
		interstitial.setAdUnitId(INTERSTITIAL_UNIT_ID);
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Dropping the ad makes a later showInterstitial call go straight to the menu.
				interstitial = null;	
				finish();
				showMenuActivity();
			}
		});
	}


	public void showInterstitial() {
		// With no ad created or none loaded yet, the menu opens at once; otherwise it opens from
		// onAdClosed after the ad is dismissed.
		if(interstitial!=null) {
			if(interstitial.isLoaded()) {			
				interstitial.show();
			}
			else {
				showMenuActivity();
			}
		}
		else {
			showMenuActivity();
		}
	}

	private void showMenuActivity() {
		Intent intent = new Intent(".MenuActivity");
		intent.setComponent( new ComponentName(curActivity.getPackageName(), MenuActivity.class.getName()) );
		// The activity is started from the application context, which has no task, so
		// FLAG_ACTIVITY_NEW_TASK is required.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		curActivity.getApplicationContext().startActivity(intent);	
	}



	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Only the presence of an active network is checked, not whether it is connected.
		return activeNetworkInfo != null;
	}
}
