// Stand-in for AdMob's AdSize (Google Play services, not served by any registry here).
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
