// Stand-in for AdMob's AdListener (Google Play services, not served by any registry here): empty
// callbacks for the app to override.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
