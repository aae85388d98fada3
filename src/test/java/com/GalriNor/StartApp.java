/*
 * Prints the launcher screen's class, the page it loads, the names of its JavaScript interfaces,
 * and the last URL after resume. The screen class is read from the manifest, so the output follows
 * any change of launcher.
 */
package com.GalriNor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric from the manifest's launcher intent, as a launcher would, and
 * prints what the screen shows. Not a test (surefire's patterns skip it): run it with
 * `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screenClass =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// Only create runs at first, so the first printed page is the one loaded on create.
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(screenClass, launch).create();
		WebView webView = (WebView) screen.get().findViewById(R.id.webview);
		System.out.println("Screen: " + screenClass.getName());
		System.out.println("Page: " + shadowOf(webView).getLastLoadedUrl());
		// Reads Robolectric's private interface map by field name, so this breaks if the shadow
		// renames that field.
		Map<String, Object> interfaces = ReflectionHelpers.getField(shadowOf(webView), "javascriptInterfaces");
		System.out.println("JavaScript interfaces: " + interfaces.keySet());
		// start, resume and visible complete the lifecycle, and the second URL shows any script
		// run on resume, such as the menu's contact-picture call.
		screen.start().resume().visible();
		System.out.println("On resume: " + shadowOf(webView).getLastLoadedUrl());
	}
}
