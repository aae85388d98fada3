/*
 * Checks the secondary screens the menu and the gallery open: the more-games page, the schedule
 * page and the gallery. Screens the menu opens are built from the intent it actually started, so
 * the menu's routing is tested along with each screen.
 */
package com.GalriNor;

import static com.GalriNor.Pages.js;
import static com.GalriNor.Pages.menuPage;
import static com.GalriNor.Pages.opened;
import static com.GalriNor.Pages.openedInNewTask;
import static com.GalriNor.Pages.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void moreDesignsRunsMainOnResumeAndBackFinishes() {
		menuPage().startMoreDesignsActivity();
		ActivityController<MoreGamesActivity> moreGames = Robolectric.buildActivity(MoreGamesActivity.class, opened(MoreGamesActivity.class)).create();
		// create alone loads the page, and resume then runs its main script.
		assertEquals("file:///android_asset/more_games.html", url(moreGames.get()));
		moreGames.start().resume();
		assertEquals("javascript:main()", url(moreGames.get()));
		MoreGamesInterface page = js(moreGames.get(), "MoreGamesInterface");
		// Like the call page, the more-games interface reports Robolectric's en as the device
		// language.
		assertEquals("en", page.getDeviceLanguage());
		// Here moveActivityToBackground finishes the activity, whereas the menu only moves its
		// task back.
		page.moveActivityToBackground();
		assertTrue(moreGames.get().isFinishing());
	}

	@Test
	public void scheduleScreenSchedulesThroughMenuInterface() {
		menuPage().startScheduleActivity();
		// ScheduleActivity keeps MenuActivity's interface name, so the schedule page talks to
		// MenuInterface.
		ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, opened(ScheduleActivity.class)).create().get();
		assertEquals("file:///android_asset/schedule.html", url(schedule));
		MenuInterface page = js(schedule, "MenuInterface");
		// With 0, the call screen opens at once instead of waiting for an alarm.
		page.schedulingBackgroundTask(0);
		opened(MainActivity.class);
	}

	@Test
	public void galleryShowsBannerAndReturnsToMenu() {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		assertEquals("file:///android_asset/gallery.html", url(gallery));
		LinearLayout layout = (LinearLayout) gallery.findViewById(R.id.linearLayout);
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		GalleryJsInterface page = js(gallery, "GalleryInterface");
		// Tests run on the main thread, so runOnUiThread runs the launch at once and the intent is
		// already recorded.
		page.launchMenuActivity();
		openedInNewTask(MenuActivity.class);
		// Back also goes to the menu in a new task, and finishes the gallery.
		gallery.onBackPressed();
		openedInNewTask(MenuActivity.class);
		assertTrue(gallery.isFinishing());
	}
}
