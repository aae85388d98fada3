/*
 * Static helpers the tests import to read a screen through Robolectric shadows. Every helper goes
 * through the WebView with id webview, so a screen without it fails with a null pointer. url
 * reports the last URL loaded, javascript: ones included, which is how the tests see the scripts a
 * screen ran.
 */
package com.GalriNor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests read off a screen: its WebView, the page's last URL, the interface object the
 * page gets by name, and the next activity that the app started.
 */
final class Pages {

	static WebView webView(Activity screen) {
		return (WebView) screen.findViewById(R.id.webview);
	}

	static String url(Activity screen) {
		return shadowOf(webView(screen)).getLastLoadedUrl();
	}

	@SuppressWarnings("unchecked")
	static <T> T js(Activity screen, String name) {
		return (T) shadowOf(webView(screen)).getJavascriptInterface(name);
	}

	/** The interface object of a menu started as the app starts it. */
	static MenuInterface menuPage() {
		return js(Robolectric.buildActivity(MenuActivity.class).setup().get(), "MenuInterface");
	}

	static Intent nextStartedActivity() {
		// Takes one intent off the started queue, or returns null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next activity started, known to be of the given class. */
	static Intent opened(Class<? extends Activity> screenClass) {
		Intent opened = nextStartedActivity();
		assertEquals(screenClass.getName(), opened.getComponent().getClassName());
		return opened;
	}

	/** The same, started in a new task as a start from outside an activity must be. */
	static void openedInNewTask(Class<? extends Activity> screenClass) {
		// The flags are masked so that other flags may be set as well.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened(screenClass).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
