/*
 * Passes the gallery page's request to go to the menu on to the activity that owns this interface,
 * running it on the main thread.
 */
package com.GalriNor;

import android.webkit.JavascriptInterface;

/**
 * Methods exposed to the gallery page as "GalleryInterface".
 */
public class GalleryJsInterface {
	private GalleryActivity context;

	GalleryJsInterface(GalleryActivity ctx) {
		context = ctx;
	}

	@JavascriptInterface
	public void launchMenuActivity() {
		// Posted to the main thread because JavaScript calls arrive on another thread.
		context.runOnUiThread(new Runnable() {
			public void run() {
				context.launchMenuActivity();
			}
		});
	}
}
