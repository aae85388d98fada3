/*
 * Lets script in MainActivity's WebView, which registers an instance as JSInterface, reach native
 * features: locale lookups, vibration, saved page data, the chosen picture, the ringtone and speak
 * sound services, and closing or advancing the screen. Calls that touch the activity or its window
 * are posted with runOnUiThread, because bridge calls arrive on a WebView background thread; the
 * rest run on the calling thread.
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

public class JsInterface {
	private MainActivity context;
		
	public JsInterface(MainActivity _context) {
		context = _context;	
	}


	@JavascriptInterface
	public void showToast(String message) {
		CustomToast.showToast(context, message);
	}
	
	@JavascriptInterface
	public String myLocalValue() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String locale = tm.getSimCountryIso().toUpperCase();
		// The SIM's country code is upper-cased; when it is empty, the country of the app's
		// configured locale is returned instead.
		if (locale.length() == 0) {locale = context.getResources().getConfiguration().locale.getCountry();}		
		return locale;
	}

	@JavascriptInterface
	public String getDeviceLanguage() {
		return context.getDeviceLanguage();
	}	

	@JavascriptInterface
	public String getSimLanguage() {
		String lng = Locale.getDefault().getLanguage();

		// Only a default language whose code contains "en" can be replaced; any other is returned
		// unchanged.
		if(lng.toLowerCase().contains("en")) {

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String locale = tm.getSimCountryIso().toUpperCase();
			if (locale.length() != 0) {

				Locale[] locales = Locale.getAvailableLocales();
				// Each available locale whose country contains the SIM code overwrites lng, so the
				// last match wins. Example: SIM "de" becomes "DE", and a locale with country "DE"
				// and language "de" sets lng to "de"; with no match lng stays as it was.
				for (int i=0; i<locales.length; i++){
					String langCountry = locales[i].getCountry();
					if(langCountry.contains(locale)) {
						lng = locales[i].getLanguage();					
					}
				}

			}
		}

		return lng;
	}

	@JavascriptInterface
	public void vibrate() {
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 400 milliseconds
		v.vibrate(400);
	}

	@JavascriptInterface
	public void setJson(String html) {
		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();			
		// Line breaks are stored as a backslash followed by n, and getJson returns that escaped
		// text as is.
		editor.putString("html", html.replace("\n", "\\n"));  

		// Commit the edits!
		editor.commit();
	}

	@JavascriptInterface
	public String getJson() {
		SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);
		// Returns "{}" until something has been saved.
		return sharedPref.getString("html", "{}");
	}  

	@JavascriptInterface
	public void saveDataInFile(String data) {
		// MenuInterface uses the same file name, so both pages share one data file.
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
		DataHolder dataHolder = new DataHolder(context,FileNames.imagePath_txt);
		// Holds the path written by BrowsePictureActivity, or the empty string after the picture
		// is removed.
		String imagePath = dataHolder.getDataFromFile();		
		return encodeToString(imagePath);
	}
	
	@JavascriptInterface
	public String encodeToString(String path) {
		return ImagesManager.encodeToString(path);
	}
	
	@JavascriptInterface
	public void stopDefaultRingtone() {		
		context.stopRingtonePlayingService();		
	}
	
	@JavascriptInterface
	public void playSpeakSoundService() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				DataHolder dataHolder = new DataHolder(context,FileNames.speakUri_txt);
				String speakUriString = dataHolder.getDataFromFile();
				
				// The service starts only when a non-empty sound address has been saved.
				if(speakUriString!=null && !speakUriString.isEmpty()){								
					Intent speakPlayingServiceIntent = new Intent(context, SpeakPlayingService.class);
					speakPlayingServiceIntent.putExtra(ExtraNames.speakUri,speakUriString);
					context.startService(speakPlayingServiceIntent);
				}					

			}

		});
	}
	
	@JavascriptInterface
	public void stopSpeakSoundService() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				Intent stopIntent = new Intent(context, SpeakPlayingService.class);		
				context.stopService(stopIntent);	

			}

		});
	}
	
	@JavascriptInterface
	public void closeAcivity() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				context.finish();
			}

		});
	}
	
	@JavascriptInterface
	public void showInterstitial() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				context.showInterstitial();	
			}

		});
	}

}
