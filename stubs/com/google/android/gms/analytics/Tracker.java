// Stand-in for Google Analytics' Tracker (Google Play services, not served by any registry here):
// send prints the hit instead of sending it.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	private final int configResId;

	Tracker(int configResId) {
		this.configResId = configResId;
	}

	public void send(Map<String, String> hit) {
		System.out.println("Analytics hit on tracker " + configResId + ": " + hit);
	}
}
