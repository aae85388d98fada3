// Stand-in for Google Analytics' GoogleAnalytics (Google Play services, not served by any registry
// here): hands out Trackers that print their hits; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
		// Nothing is queued: each Tracker prints its hit at once.
	}

	/**
	 * Reads no tracker configuration from this resource, unlike Google Analytics.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker(configResId);
	}
}
