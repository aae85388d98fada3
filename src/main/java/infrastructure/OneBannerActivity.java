package infrastructure;

import analytics.AnalyticsActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class OneBannerActivity extends AnalyticsActivity {

	/**
	 * Both fields hold this same activity, typed as Activity and as Context.
	 */
	public Activity currentActivity = this;
	public Context context = this;

	protected WebView webView;
	protected String curUrl = "file:///android_asset/menu.html";
	protected String backgroundColor = "#ff0000";
	protected String backgroundColorAdmob = "#d00000";
	
	/**
	 * Layout passed to setContentView. The ids below are looked up in it with findViewById, which
	 * returns null for an id it lacks, so the later calls on the result would throw.
	 */
	protected int activityId = 1;

	protected int linearLayoutId = 1;
	protected int webviewId = 1;
	protected int progressBarAdmobId = 1;

	protected String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	protected AdSize adsize = AdSize.MEDIUM_RECTANGLE; 

	private AdView adView;
	

	/**
	 * Empty. onCreate calls it before setContentView and before any view lookup.
	 */
	public void initVariables(){
		
	}
	
	/**
	 * Empty. Called with the WebView after storage is set up and before JavaScript is enabled.
	 */
	public void addJavascriptInterface(WebView currentWebview){
		//Add java class into javascript
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Must come before setContentView(activityId) so that a layout id set here is the one
		// inflated.
		initVariables();
		setContentView(activityId);
		initWebViewAndBanner();
	}

	private void initWebViewAndBanner() {

		// Keeps the screen on while this activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		CookieManager.getInstance().setAcceptCookie(true);
	
		webView = (WebView) findViewById(webviewId);
		
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Built under the app's files directory as files dir + "/data/" + package name +
		// "/databases/".
		String databasePath = getFilesDir().getPath() + "/data/" + this.getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		
		
		addJavascriptInterface(webView);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
		});
		
		webView.setBackgroundColor(Color.parseColor(backgroundColor));
		
		//Make buttons on your webview able to open your apps
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isOverrideUrl = 
						url != null && (url.startsWith("http") || url.startsWith("market://"));
				if(isOverrideUrl){				    	
			    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
				return isOverrideUrl;
			}
		});
		
		
		// Check network
		if (isNetworkAvailable()) {
			webView.loadUrl(curUrl);
			createAdMobAd();
		} else {
			webView.loadUrl(curUrl);
		}
		
	}

	/**
	 * True whenever an active network entry exists, whether or not it is connected.
	 */
	protected boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			return true;
		} else {
			return false;
		}
	}
	
	private void showProgressBarAdmob() {
		findViewById(progressBarAdmobId).setVisibility(View.VISIBLE);
	}

	private void hideProgressBarAdmob() {
		findViewById(progressBarAdmobId).setVisibility(View.GONE);
	}

	private void createAdMobAd() {
		// The progress view is hidden by afterAdLoaded both on load and on failure, so it does not
		// stay visible after a failed request.
		showProgressBarAdmob();
		adView = new AdView(this);
		adView.setAdSize(adsize);
		adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) findViewById(linearLayoutId);
		// The banner layout takes the ad background colour before the ad view is appended to it.
		layout.setBackgroundColor(Color.parseColor(backgroundColorAdmob));
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				afterAdLoaded();
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = "onAdFailedToLoad: "
						+ getErrorReason(errorCode);
				// The failure is only printed to standard error, and the page keeps working.
				System.err.println("BannerAdListener: " + message);
				afterAdLoaded();
			}
		});
		
		adView.loadAd(adRequest);
	}

	private void afterAdLoaded() {
		hideProgressBarAdmob();
	}

	/**
	 * Maps four known ad error codes to text. Any other code returns an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adView stays null when there was no network in onCreate, so every lifecycle method
		// checks it first.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause, just as it is resumed after super.onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			LinearLayout layout = (LinearLayout) findViewById(linearLayoutId);
			layout.removeView(adView);		
			adView.removeAllViews();
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void finish(){
		// Clears the WebView before the activity finishes. After this the webView field is null.
		killWebView();
		super.finish();
	}
	
	public void killWebView(){
		if(webView!=null){
			webView.removeAllViews();
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			webView = null;
		}
	}
	
	public String getDeviceLanguage(){
		return Locale.getDefault().getLanguage();
	}
	
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			// When the WebView has history, back runs the page's hideBgBox() script instead of
			// going back. Default back handling runs only when there is no history.
			webView.loadUrl("javascript:hideBgBox()");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returning false shows no options menu.
		return false;
	}
	
}
