/*
 * Fills in OneBannerActivity's settings to show the menu page, adds the MenuInterface bridge to
 * its WebView, and keeps an optional interstitial whose dismissal finishes this screen.
 */
package com.GalriNor;

import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import infrastructure.OneBannerActivity;

public class MenuActivity extends OneBannerActivity {
	private InterstitialAd interstitial;

	private static final String INTERSTITIAL_UNIT_ID = "YOUR_MENU_INTERSTITIAL_AD_UNIT_ID";


	@Override
	public void initVariables() {
		AD_UNIT_ID = "YOUR_MENU_BANNER_AD_UNIT_ID";
		backgroundColor = "#000000";
		backgroundColorAdmob = "#000000";
		curUrl = "file:///android_asset/menu.html";
		activityId = R.layout.activity_menu;
		linearLayoutId = R.id.linearLayout;
		webviewId = R.id.webview;
		progressBarAdmobId = R.id.progressBarAdmob;		

		// The ad is requested only with a network present; otherwise interstitial stays null and
		// showInterstitial does nothing.
		if (super.isNetworkAvailable()) {
			createInterstitial();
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
				// Once the ad has closed, later showInterstitial calls do nothing.
				interstitial = null;	
				finish();				
			}
		});
	}

	public void showInterstitial() {
		if(interstitial!=null) {
			if(interstitial.isLoaded()) {			
				interstitial.show();
			}			
		}		
	}

	@Override
	public void addJavascriptInterface(WebView currentWebview) {
		MenuInterface jsInterface = new MenuInterface(this);
		// MenuInterface is added before the base class handles the same WebView.
		currentWebview.addJavascriptInterface(jsInterface, "MenuInterface");
		super.addJavascriptInterface(currentWebview);
	}



	@Override
	protected void onResume() {	
		// Every return to this screen, such as coming back from the picture picker, calls the
		// page's setContactPicture function.
		webView.loadUrl("javascript:setContactPicture()");	
		super.onResume();	
	}	

}
