/*
 * Keeps all of MenuActivity's setup and changes only the page it loads.
 */
package com.GalriNor;

/**
 * The menu's scheduling on a page of its own: the page reaches MenuInterface as the menu does.
 */
public class ScheduleActivity extends MenuActivity {

	@Override
	public void initVariables() {
		super.initVariables();
		// Set after the super call, so it replaces the menu page's URL.
		curUrl = "file:///android_asset/schedule.html";
	}
}
