/*
 * JavaScript bridge for the more-games page, adding to SelfAdsInterface the device language, a way
 * to close the hosting activity, toasts and json.txt storage.
 */
package com.GalriNor;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import data.DataHolder;

import infrastructure.CustomToast;

import java.util.Locale;

public class MoreGamesInterface extends SelfAdsInterface {

	MoreGamesInterface(Context ctx) {
		super(ctx);
	}
	
	@JavascriptInterface
	public String getDeviceLanguage()
	{
		// Uses the JVM default locale, whereas MainInterface asks MainActivity for the language.
		return Locale.getDefault().getLanguage();
	}
	
	@JavascriptInterface
	public void moveActivityToBackground() {
		// The context is cast to Activity, so this interface must be built with an Activity.
		// finish runs on the UI thread because bridge calls arrive on another thread.
		Activity activty = (Activity) context;
		activty.runOnUiThread(new Runnable() {
			public void run() {
				Activity activity = (Activity) context;
				activity.finish();
			}
		});
	}
	
	@Override
	@JavascriptInterface
	public void showToast(String message) {
		CustomToast.showToast(context, message);
	}
	
	@JavascriptInterface
	public void saveDataInFile(String data) {
		DataHolder dataHolder = new DataHolder(context,"json.txt");
		dataHolder.saveDataInFile(data);
	}

	@JavascriptInterface
	public String getDataFromFile() {
		DataHolder dataHolder = new DataHolder(context,"json.txt");
		return dataHolder.getDataFromFile();
	}
}
