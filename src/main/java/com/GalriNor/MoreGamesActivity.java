/*
 * Shows the bundled more_games.html page in a banner activity and exposes MoreGamesInterface to
 * it, alongside any interfaces the base class adds.
 */
package com.GalriNor;

import android.webkit.WebView;

import constants.AppColors;

import infrastructure.OneBannerActivity;

public class MoreGamesActivity extends OneBannerActivity {
	
	@Override
	public void initVariables(){
		backgroundColor = AppColors.backgroundColor;
		curUrl = "file:///android_asset/more_games.html";
		activityId = R.layout.activity_with_admob;
		linearLayoutId = R.id.linearLayout;
		webviewId = R.id.webview;
		progressBarAdmobId = R.id.progressBarAdmob;
	}

	@Override
	public void addJavascriptInterface(WebView currentWebview) {
		MoreGamesInterface moreGamesInterface = new MoreGamesInterface(this);
		currentWebview.addJavascriptInterface(moreGamesInterface, "MoreGamesInterface");
		super.addJavascriptInterface(currentWebview);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Calls the page's main() on each resume, so the page reruns its setup when the user comes
        // back.
        webView.loadUrl("javascript:main()");
    }
}
