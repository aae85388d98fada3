/*
 * Exposes device and storage operations to JavaScript running in MainActivity's WebView; each
 * public method is callable from the page through @JavascriptInterface. The methods read country
 * and language from the SIM and the locale, keep page data in the activity's private preferences
 * or in json.txt through DataHolder, and start or stop ringtone and speak-sound playback. The
 * speak sound is the URI that SelectRingtoneActivity stores in the speakUri file. Bridge calls
 * arrive off the UI thread, so methods that touch services or the activity's lifecycle post their
 * work with runOnUiThread.
 */
package com.GalriNor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import constants.ExtraNames;
import constants.FileNames;

import data.DataHolder;

import images.ImagesManager;

import infrastructure.CustomToast;

import java.util.Locale;

import services.SpeakPlayingService;

public class MainInterface {
	private MainActivity context;

	public MainInterface(MainActivity _context) {
		this.context = _context;
	}
	
	@JavascriptInterface
	public void showToast(String message) {
		CustomToast.showToast(context, message);
	}
	
	@JavascriptInterface
    public String myLocalValue()
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country ISO is uppercased; when the SIM reports none the string is empty, and
        // the country of the resources' configuration locale is used instead.
        String locale = tm.getSimCountryIso().toUpperCase();
        if (locale.length() == 0){
        	locale = context.getResources().getConfiguration().locale.getCountry();
        }
        return locale;
    }
	
	@JavascriptInterface
    public String getDeviceLanguage()
    {
        return context.getDeviceLanguage();
    }
	
	@JavascriptInterface
	public String getSimLanguage(){
		String lng = Locale.getDefault().getLanguage();
		// Only an English default language is replaced. The loop does not break, so the language
		// of the last available locale whose country contains the SIM country wins; for example,
		// SIM "fr" becomes "FR", and a fr_FR locale yields "fr".
		if (lng.toLowerCase().contains("en")){
		    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        String locale = tm.getSimCountryIso().toUpperCase();
	        if (locale.length() == 0){
	        	return lng;
	        }
			Locale[] locales = Locale.getAvailableLocales();
			for (int i = 0; i < locales.length; i++) {
				String langCountry = locales[i].getCountry();
				if (langCountry.contains(locale)) {
					lng = locales[i].getLanguage();
				}
			}
		}
		return lng;
	}

	@JavascriptInterface
	public void vibrate() {
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(400);
	}

	@JavascriptInterface
	public void setJson(String html) {
		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Newlines are stored as a literal backslash followed by n; getJson returns the stored
		// text unchanged, or "{}" when nothing was saved.
		editor.putString("html", html.replace("\n", "\\n"));
		editor.commit();
	}

	@JavascriptInterface
	public String getJson() {
		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		return sharedPref.getString("html", "{}");
	}

	@JavascriptInterface
	public void saveDataInFile(String data) {
		// This file is shared with MoreGamesInterface and is separate from the "html" preference
		// that setJson writes.
		DataHolder dataHolder = new DataHolder(context,"json.txt");
		dataHolder.saveDataInFile(data);
	}

	@JavascriptInterface
	public String getDataFromFile() {
		DataHolder dataHolder = new DataHolder(context,"json.txt");
		return dataHolder.getDataFromFile();
	}

	@JavascriptInterface
	public String getImage() {
		DataHolder dataHolder = new DataHolder(context, FileNames.imagePath_txt);
		// The image file holds a path, which is passed to ImagesManager for encoding.
		String imagePath = dataHolder.getDataFromFile();
		return encodeToString(imagePath);
	}

	@JavascriptInterface
	public String encodeToString(String path) {
		return ImagesManager.encodeToString(path);
	}
	
	@JavascriptInterface
	public void stopDefaultRingtone(){
		context.stopRingtonePlayingService();
	}
	
	@JavascriptInterface
	public void playSpeakSoundService(){
		context.runOnUiThread(new Runnable() {
			public void run() {
				DataHolder dataHolder = new DataHolder(context, FileNames.speakUri_txt);
				String speakUriString = dataHolder.getDataFromFile();
				// SelectRingtoneActivity writes an empty value when the user removes the speak
				// sound, so in that case no service is started.
				if (speakUriString == null || speakUriString.isEmpty()){
					return;
				}

				Intent speakPlayingServiceIntent = new Intent(context, SpeakPlayingService.class);
				speakPlayingServiceIntent.putExtra(ExtraNames.speakUri, speakUriString);
				context.startService(speakPlayingServiceIntent);
			}
		});
	}
	
	@JavascriptInterface
	public void stopSpeakSoundService(){
		context.runOnUiThread(new Runnable() {
			public void run() {
				Intent stopIntent = new Intent(context, SpeakPlayingService.class);
				context.stopService(stopIntent);
			}
		});
	}
	
	@JavascriptInterface
	public void closeAcivity(){
		context.runOnUiThread(new Runnable() {
			public void run() {
				context.finish();
			}
		});
	}
	
	@JavascriptInterface
	public void showInterstitial(){
		context.runOnUiThread(new Runnable() {
			public void run() {
				context.showInterstitial();
			}
		});
	}
	
}
