package analytics;

import android.app.Application;

import com.GalriNor.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application object that holds one Tracker per TrackerName, each created on first request.
 */
public class AnalyticsApp extends Application {
	/**
	 *  Enum used to identify the tracker that needs to be used for tracking. 
	 *  Trackers are stored in the Application object so that each is created only once per application instance
	 */
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,

	}

	/**
	 * Reached only through getTracker. That method is synchronized, so two callers cannot both
	 * create a tracker for the same name.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();  
	
	/**
	 * Get the Tracker. Tracker objects are configured and vended through GoogleAnalytics.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		//if this tracker has NOT yet been created, then create this tracker.
		if (!mTrackers.containsKey(trackerId)) {  
			// Any name other than APP_TRACKER or GLOBAL_TRACKER falls through to the ecommerce
			// config.
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);  
			// Select the specific config doc from res/xml to use.
			Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(R.xml.app_tracker)
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
					: analytics.newTracker(R.xml.ecommerce_tracker);
					
			mTrackers.put(trackerId, t); 
		}
		//this is then returned AFTER the "if" block is completed
		return mTrackers.get(trackerId);
	}



}
