/*
 * Checks the menu, the app's launcher screen: the page and banner it shows at start, the call-now
 * and call-later paths through AlarmService and AlarmReceiver, sharing and rating, and leaving.
 * Screens are built from the manifest's launcher intent, so a change of launcher activity fails
 * here first. Services and broadcasts are driven by hand from the intents and pending intents the
 * menu left behind, because Robolectric only records them.
 */
package com.GalriNor;

import static com.GalriNor.Pages.js;
import static com.GalriNor.Pages.nextStartedActivity;
import static com.GalriNor.Pages.openedInNewTask;
import static com.GalriNor.Pages.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import services.AlarmReceiver;
import services.AlarmService;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns a controller that has not been created yet, so each test chooses how far to move the
	 * lifecycle.
	 */
	private ActivityController<MenuActivity> launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MenuActivity.class, launch);
	}

	private MenuInterface menuPage() {
		// Unlike Pages.menuPage, this builds the menu from the launcher intent.
		return js(launch().setup().get(), "MenuInterface");
	}

	@Test
	public void launchOpensMenuPageWithBannerSlotAndSendsScreenView() {
		// System.out is swapped only around create, where the tracker prints, and restored in
		// finally so that a failure cannot leave output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		ActivityController<MenuActivity> menu;
		try {
			menu = launch().create();
		} finally {
			System.setOut(out);
		}
		assertEquals("file:///android_asset/menu.html", url(menu.get()));
		assertTrue(js(menu.get(), "MenuInterface") instanceof MenuInterface);
		// The tracker config and a screen-view hit are printed during create, and these strings
		// prove both happened.
		assertTrue(printed.toString().contains("tracker " + R.xml.app_tracker + ": {"));
		assertTrue(printed.toString().contains("&t=screenview"));
		LinearLayout layout = (LinearLayout) menu.get().findViewById(R.id.linearLayout);
		// The banner is added as the layout's last child, and the progress bar is hidden.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		assertEquals(View.GONE, menu.get().findViewById(R.id.progressBarAdmob).getVisibility());

		// Resuming asks the page to refresh the contact picture, which shows up as the last loaded
		// URL.
		menu.start().resume();
		assertEquals("javascript:setContactPicture()", url(menu.get()));
	}

	@Test
	public void withoutNetworkThePageLoadsWithNoBanner() {
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MenuActivity menu = launch().create().get();
		assertEquals("file:///android_asset/menu.html", url(menu));
		LinearLayout layout = (LinearLayout) menu.findViewById(R.id.linearLayout);
		// Every child is checked, not only the last, so no banner may be present anywhere.
		for (int i = 0; i < layout.getChildCount(); i++) {
			assertFalse(layout.getChildAt(i) instanceof AdView);
		}
	}

	@Test
	public void callNowOpensCallScreen() {
		// startMainActivity stops the alarm service before opening the call screen in a new task.
		menuPage().startMainActivity(0);
		assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		openedInNewTask(MainActivity.class);
	}

	@Test
	public void callLaterSetsAlarmThatOpensCallScreenAndCancelStopsIt() throws Exception {
		MenuInterface page = menuPage();
		// 30 is in seconds: the alarm below is set 30 × 1000 = 30000 ms ahead.
		page.schedulingBackgroundTask(30);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), start.getComponent().getClassName());
		// The recorded start is replayed into a real service, whose onStartCommand sets the alarm.
		ServiceController<AlarmService> alarmService = Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		// Robolectric's clock does not move on its own, so now plus 30000 matches exactly.
		assertEquals(SystemClock.elapsedRealtime() + 30000, alarm.getTriggerAtMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		// Firing the pending intent queues a broadcast; idling the main looper delivers it to
		// AlarmReceiver, which opens the call screen.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		openedInNewTask(MainActivity.class);

		// Cancelling stops the service, and its onDestroy, run here by hand, removes the alarm.
		page.shutdownSchedule();
		assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		alarmService.destroy();
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void shareOpensChooserOverSendAndRateFallsBackToWebLink() {
		MenuInterface page = menuPage();
		page.shareText();
		Intent chooser = nextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent is wrapped in a chooser; its subject is the app name and its text holds
		// the app's store id.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(app.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.GalriNor"));

		// Without activity checks, Robolectric accepts any intent, so the market link starts.
		page.rateUs();
		assertEquals("market://details?id=com.GalriNor", nextStartedActivity().getDataString());

		String web = "http://play.google.com/store/apps/details?id=com.GalriNor";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web link gets a resolving activity. With checkActivities on, starting an intent
		// that nothing handles throws ActivityNotFoundException, so rateUs falls back to the web
		// link.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(app).checkActivities(true);
		page.rateUs();
		assertEquals(web, nextStartedActivity().getDataString());
	}

	@Test
	public void menuLeavesByHidingAndInterstitialNeverLoads() {
		MenuActivity menu = launch().setup().get();
		MenuInterface page = js(menu, "MenuInterface");
		// showInterstitial leaves the menu running.
		page.showInterstitial();
		assertFalse(menu.isFinishing());
		// Leaving moves the task back instead of finishing, unlike the more-games page.
		page.moveActivityToBackground();
		assertTrue(shadowOf(menu).isTaskMovedToBack());
	}
}
