package analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Base activity for screens that report to Google Analytics. The static fields hold whatever the
 * most recently created subclass instance assigned.
 */
public class AnalyticsActivity extends Activity {
	public static GoogleAnalytics  analytics;
	public static Tracker appTracker;
	public static Tracker globalTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Obtain a reference to the singleton GoogleAnalytics instance
		// and set the local dispatch period for all trackers.
		analytics = GoogleAnalytics.getInstance(this);
		// Hits are queued on the device and sent every 1800 seconds (30 minutes).
		analytics.setLocalDispatchPeriod(1800); // 30 minutes

		// Must run before sendAppData, which reads appTracker.
		getAppTracker();		
		sendAppData();

	}

	/**
	 * Get app tracker
	 */
	private void getAppTracker() {

		// Obtain the shared Tracker instance.
		AnalyticsApp application = (AnalyticsApp) getApplication();
		// The TrackerName enum of our 3 general Google Analytics tracking configurations that will be used. Defined in AnalyticsApp.java
		appTracker = application.getTracker(AnalyticsApp.TrackerName.APP_TRACKER);  

	}


	private void sendAppData() {

		// Every creation of a subclass sends one screen view on the app tracker. Custom dimension
		// 1 is given a null value.
		appTracker.send( new HitBuilders.ScreenViewBuilder()
		.setCustomDimension(1, null)
		.build());
	}

	/**
	 * Get global tracker
	 */
	private void getGlobalTracker() {

		// Obtain the shared Tracker instance.
		AnalyticsApp application = (AnalyticsApp) getApplication();
		// The TrackerName enum of our 3 general Google Analytics tracking configurations that will be used. Defined in AnalyticsApp.java
		globalTracker = application.getTracker(AnalyticsApp.TrackerName.GLOBAL_TRACKER);  

	}

	/**
	 * Send global data
	 */
	private void sendGlobalData() {

		globalTracker.send( new HitBuilders.ScreenViewBuilder()
		.setCustomDimension(1, null)
		.build());
	}





}
