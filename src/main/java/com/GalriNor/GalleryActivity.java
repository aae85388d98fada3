/*
 * Shows a bundled HTML gallery page in a WebView with a banner ad, gives the page's scripts a
 * JavaScript bridge named GalleryInterface, and opens the menu screen when the user presses back.
 */
package com.GalriNor;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import infrastructure.OneBannerActivity;

public class GalleryActivity extends OneBannerActivity {

  @Override
  public void initVariables() {
    AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    // The page is read from the app's assets folder, so it loads without a network connection.
    curUrl = "file:///android_asset/gallery.html";
    activityId = R.layout.activity_with_admob;
    linearLayoutId = R.id.linearLayout;
    webviewId = R.id.webview;
    progressBarAdmobId = R.id.progressBarAdmob;
  }

  /**
   * Page scripts reach the bridge as GalleryInterface; the base class then adds its own
   * interfaces.
   */
  @Override
  public void addJavascriptInterface(WebView webView) {
    // Add the JavaScript interface before calling super()
    webView.addJavascriptInterface(new GalleryJsInterface(this), "GalleryInterface");
    super.addJavascriptInterface(webView);
  }

  public void launchMenuActivity() {
    // Create intent for MenuActivity
    Intent menuIntent = new Intent(".MenuActivity");
    // Set the component explicitly to launch MenuActivity
    menuIntent.setComponent(new ComponentName(context.getPackageName(), MenuActivity.class.getName()));
    // NEW_TASK is needed because the start goes through the application context, which is not an
    // activity.
    menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.getApplicationContext().startActivity(menuIntent);
  }

  @Override
  public void onBackPressed() {
    launchMenuActivity();
    // The menu start is requested before the base back handling runs.
    super.onBackPressed(); // call the superclass's onBackPressed() method after launching the MenuActivity
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

}
