/*
 * Lets the menu page's script start native actions: opening MainActivity at once or after a delay
 * through AlarmService, opening other screens, sharing, store links, saved page data and the
 * chosen picture. Moving the task back and showing the ad are posted with runOnUiThread; the other
 * calls start activities or services from the calling thread. The data and picture methods read
 * the same files as JsInterface.
 */
package com.GalriNor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import constants.ExtraNames;
import constants.FileNames;

import data.DataHolder;

import images.ImagesManager;

import infrastructure.CustomToast;

import services.AlarmService;

public class MenuInterface {
	private MenuActivity context;

	MenuInterface(MenuActivity ctx) {
		context = ctx;
	}

	@JavascriptInterface
	public void startMainActivity(int seconds) {
		schedulingBackgroundTask(seconds);
	}

	@JavascriptInterface
	public void moveActivityToBackground() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				// Passing true sends the whole task to the background, even when this activity is
				// not its root.
				context.moveTaskToBack(true);			
			}

		});	}

	@JavascriptInterface
	public void startScheduleActivity() {
		Intent i = new Intent();		  
		i.setClass(context, ScheduleActivity.class);		  
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		  
		context.startActivity(i);
	}  

	@JavascriptInterface
	public void startMoreDesignsActivity() {
		Intent i = new Intent();		  
		i.setClass(context, MoreGamesActivity.class);		  
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		  
		context.startActivity(i);
	}  

	@JavascriptInterface
	public void schedulingBackgroundTask(int seconds) {
		// Any running AlarmService is stopped before the main screen is opened or a new one is
		// started.
		shutdownSchedule();
		// Zero opens MainActivity at once; any other value, negative included, goes to
		// AlarmService under ExtraNames.seconds. Example: 30 starts the service with seconds set
		// to 30.
		if(seconds==0) {
			startMainActivity();
		}
		else {
			Intent alarmServiceIntent = new Intent(context, AlarmService.class);
			alarmServiceIntent.putExtra(ExtraNames.seconds,seconds);
			context.startService(alarmServiceIntent);
		}
	}

	@JavascriptInterface
	public void shutdownSchedule() {
		Intent stopIntent = new Intent(context, AlarmService.class);		
		context.stopService(stopIntent);	
	}

	/**
	 * Reached from schedulingBackgroundTask when the delay is zero.
	 */
	@JavascriptInterface
	private void startMainActivity() {
		Intent i = new Intent();		  
		i.setClass(context, MainActivity.class);		  
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		  
		context.startActivity(i);    
	} 

	@JavascriptInterface
	public void showToast(String message) {
		CustomToast.showToast(context, message);	
	}  


	@JavascriptInterface
	public String getDeviceLanguage() {
		return context.getDeviceLanguage();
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

	@JavascriptInterface
	public void pickImage() {
		// BrowsePictureActivity saves the chosen path to FileNames.imagePath_txt, which getImage
		// reads back.
		Intent intent = new Intent(context, BrowsePictureActivity.class);	
		context.startActivity(intent);

	}

	@JavascriptInterface
	public String getImage() {
		DataHolder dataHolder = new DataHolder(context,FileNames.imagePath_txt);
		String imagePath = dataHolder.getDataFromFile();		
		return encodeToString(imagePath);
	}

	@JavascriptInterface
	public String encodeToString(String path) {
		return ImagesManager.encodeToString(path);
	}

	@JavascriptInterface
	public void startSelectSpeakActivity() {
		Intent intent = new Intent(context, SelectRingtoneActivity.class);	
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void shareText() {		
		String appName = context.getResources().getString(R.string.app_name);
		String appId = context.getPackageName();
		// The store address is built from this app's package name, with a referrer parameter
		// marking the share.
		String url = "https://play.google.com/store/apps/details?id="+appId+"&referrer=utm_source%3Dshare";
		shareText(appName, url);
	}

	@JavascriptInterface
	public void shareText(String title, String text) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.setType("text/plain");
		// The chooser has an empty title; subject and body come from the caller.
		context.startActivity(Intent.createChooser(sendIntent,""));
	} 

	@JavascriptInterface
	public void rateUs() {		
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// The market: scheme is tried first; when no app handles it, the store's web page opens
		// instead.
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
		}			
	}  

	@JavascriptInterface
	public void showInterstitial() {
		// Posted to the UI thread because MenuActivity.showInterstitial shows the ad.
		context.runOnUiThread(new Runnable() {
			public void run() {				
				context.showInterstitial();				
			}

		});	}


}
