/*
 * Drives the call screen, MainActivity, through Robolectric and checks what its page interface
 * does. The tests cover ringing while the screen is in front, playing the saved voice, the data
 * file it shares with the menu and more-games pages, locale answers, vibration and toasts, leaving
 * the screen, and how links and Back are handled. Most tests start from callScreen, which drains
 * the ringtone start so that later started-service checks see only what the test caused. Services
 * are rebuilt from the exact intents the activity sent and run by hand, because Robolectric
 * records started services without running them.
 */
package com.GalriNor;

import static com.GalriNor.Pages.js;
import static com.GalriNor.Pages.menuPage;
import static com.GalriNor.Pages.nextStartedActivity;
import static com.GalriNor.Pages.openedInNewTask;
import static com.GalriNor.Pages.url;
import static com.GalriNor.Pages.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import constants.ExtraNames;
import constants.FileNames;

import data.DataHolder;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import services.RingtonePlayingService;
import services.SpeakPlayingService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * One application backs every activity and service a test builds, so they all share its
	 * private files.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup runs the lifecycle up to resumed and visible, so the screen is fully up and has
	 * already started the ringtone service; that start is taken off the queue here.
	 */
	private MainActivity callScreen() {
		MainActivity call = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(app).getNextStartedService();
		return call;
	}

	/** Starts the service as Android does and returns the player it made, known to be playing. */
	private MediaPlayer play(ServiceController<?> service, Uri media) {
		// Registers the source with a 1000 ms duration and no preparation delay; the shadow player
		// cannot load a source it has no info for, so creating the player would fail.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, media), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Flags 0 and start id 1, as for a first plain start.
		service.create().startCommand(0, 1);
		// Reads the private field by name, so renaming mediaPlayer in either service breaks this
		// helper.
		MediaPlayer player = ReflectionHelpers.getField(service.get(), "mediaPlayer");
		assertTrue(player.isPlaying());
		return player;
	}

	@Test
	public void callScreenRingsOnlyWhileInFront() {
		// setup brings the screen to resumed, where it loads its page, keeps the screen on and
		// starts ringing.
		ActivityController<MainActivity> call = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("file:///android_asset/index.html", url(call.get()));
		// The latest wake lock is the one the activity took; it must be held, and the keyguard
		// disabled, while the screen is shown.
		PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
		ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(app.getSystemService(KeyguardManager.class).newKeyguardLock("test"));
		assertTrue(screenOn.isHeld());
		assertFalse(keyguard.isEnabled());
		JsInterface page = js(call.get(), "JSInterface");
		// The ring intent is kept, because it is replayed into a real service at the end of this
		// test.
		Intent ring = shadowOf(app).getNextStartedService();
		assertEquals(RingtonePlayingService.class.getName(), ring.getComponent().getClassName());
		// Leaving the front stops the ringtone service.
		call.pause();
		assertEquals(RingtonePlayingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		call.resume();
		// The page can stop the ringtone too.
		page.stopDefaultRingtone();
		assertEquals(RingtonePlayingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Ending the call screen lets the screen sleep and lock again.
		call.pause().stop().destroy();
		assertFalse(screenOn.isHeld());
		assertTrue(keyguard.isEnabled());

		// Building the service from the recorded intent runs onStartCommand's player code with the
		// default ringtone.
		ServiceController<RingtonePlayingService> ringtone = Robolectric.buildService(RingtonePlayingService.class, ring);
		MediaPlayer player = play(ringtone, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		// The ringtone keeps looping until the service stops.
		assertTrue(player.isLooping());
		// onDestroy releases the player, which puts the shadow player in END.
		ringtone.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void answerPlaysSavedVoiceAndEndStopsIt() {
		JsInterface page = js(callScreen(), "JSInterface");
		// Any content URI works here: it is only stored, passed on and registered with the shadow
		// player.
		String voice = "content://media/external/audio/media/7";
		// The voice is read from the same speakUri file that the voice picker writes.
		new DataHolder(app, FileNames.speakUri_txt).saveDataInFile(voice);
		page.playSpeakSoundService();
		Intent speak = shadowOf(app).getNextStartedService();
		assertEquals(SpeakPlayingService.class.getName(), speak.getComponent().getClassName());
		// The saved URI reaches the service as the speakUri extra.
		assertEquals(voice, speak.getStringExtra(ExtraNames.speakUri));

		ServiceController<SpeakPlayingService> service = Robolectric.buildService(SpeakPlayingService.class, speak);
		// Playing the exact URI from the extra shows that the service loads what the page chose.
		MediaPlayer player = play(service, Uri.parse(voice));
		// Ending from the page stops the service; destroying it afterwards releases the player.
		page.stopSpeakSoundService();
		assertEquals(SpeakPlayingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void pageDataIsSharedByMenuCallAndMoreGamesPages() {
		// Three separate activities in one application, so their interfaces read and write one
		// shared data file.
		MenuInterface menu = menuPage();
		JsInterface call = js(callScreen(), "JSInterface");
		MoreGamesInterface moreGames = js(Robolectric.buildActivity(MoreGamesActivity.class).setup().get(), "MoreGamesInterface");
		menu.saveDataInFile("{\"caller\":\"Mom\"}");
		assertEquals("{\"caller\":\"Mom\"}", call.getDataFromFile());
		assertEquals("{\"caller\":\"Mom\"}", moreGames.getDataFromFile());
		// A save from any page replaces the whole file, because DataHolder overwrites on save.
		moreGames.saveDataInFile("{}");
		assertEquals("{}", menu.getDataFromFile());

		// getJson returns what setJson stored.
		call.setJson("{\"a\":1}");
		assertEquals("{\"a\":1}", call.getJson());
	}

	@Test
	public void pageRules() {
		JsInterface page = js(callScreen(), "JSInterface");
		// No saved voice, or a removed one, starts nothing.
		page.playSpeakSoundService();
		// An empty saved URI counts as none.
		new DataHolder(app, FileNames.speakUri_txt).saveDataInFile("");
		page.playSpeakSoundService();
		// Only a null here proves that neither call started a service, since callScreen already
		// drained the ringtone start.
		assertNull(shadowOf(app).getNextStartedService());
		// Nothing saved yet.
		assertEquals("", page.getDataFromFile());
		// With nothing stored, getJson falls back to an empty object, not an empty string.
		assertEquals("{}", page.getJson());
		assertEquals("", page.getImage());
		// Newlines are kept escaped.
		page.setJson("{\n}");
		assertEquals("{\\n}", page.getJson());
	}

	@Test
	public void localeComesFromSimElseConfiguration() {
		MainActivity call = callScreen();
		JsInterface page = js(call, "JSInterface");
		// The shadow telephony manager lets the test set the SIM country.
		TelephonyManager telephony = (TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE);
		// en is Robolectric's default device language.
		assertEquals("en", page.getDeviceLanguage());
		// With no SIM country, myLocalValue falls back to the configuration locale's country, and
		// getSimLanguage to en.
		shadowOf(telephony).setSimCountryIso("");
		assertEquals(call.getResources().getConfiguration().locale.getCountry(), page.myLocalValue());
		assertEquals("en", page.getSimLanguage());

		// A SIM country of jp gives the upper-case country JP and the language ja.
		shadowOf(telephony).setSimCountryIso("jp");
		assertEquals("JP", page.myLocalValue());
		assertEquals("ja", page.getSimLanguage());
		// With the SIM still set to jp, changing the default locale changes getSimLanguage's
		// answer to fr, so the default locale also takes part in it. The saved default is restored
		// in finally so that a failure does not leak into other tests.
		Locale english = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		try {
			assertEquals("fr", page.getSimLanguage());
		} finally {
			Locale.setDefault(english);
		}
	}

	@Test
	public void pagesVibrateAndShowToasts() {
		MainActivity call = callScreen();
		JsInterface page = js(call, "JSInterface");
		page.vibrate();
		// One vibrate call asks the vibrator for 400 ms.
		assertEquals(400, shadowOf((Vibrator) call.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Each page interface shows its own toast, and the latest toast text proves which call ran
		// last.
		page.showToast("Calling");
		assertEquals("Calling", ShadowToast.getTextOfLatestToast());
		MenuInterface menu = menuPage();
		menu.showToast("Scheduled");
		assertEquals("Scheduled", ShadowToast.getTextOfLatestToast());
		MoreGamesInterface moreGames = js(Robolectric.buildActivity(MoreGamesActivity.class).setup().get(), "MoreGamesInterface");
		moreGames.showToast("Designs");
		assertEquals("Designs", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callScreenLeavesToMenuOrCloses() {
		MainActivity call = callScreen();
		JsInterface page = js(call, "JSInterface");
		// showInterstitial ends by opening the menu in a new task.
		page.showInterstitial();
		openedInNewTask(MenuActivity.class);
		// closeAcivity finishes the call screen itself.
		page.closeAcivity();
		assertTrue(call.isFinishing());
	}

	/**
	 * Checks a screen's WebViewClient: store and web links return true and leave as ACTION_VIEW
	 * intents, while asset pages return false so the WebView loads them itself. Back then asks the
	 * page to run backScript while the WebView has history, and finishes the screen when it has
	 * none.
	 */
	private void checkLinksAndBack(Activity screen, String backScript) {
		WebView webView = webView(screen);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.GalriNor"));
		// Each nextStartedActivity call takes one intent off the queue, so the checks must follow
		// the order in which the links were opened.
		Intent link = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.GalriNor", link.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/"));
		assertEquals("https://example.org/", nextStartedActivity().getDataString());
		assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/menu.html"));
		// A null here proves that the asset link started nothing.
		assertNull(nextStartedActivity());

		// canGoBack is faked on the shadow, because the page has no real history in the test.
		shadowOf(webView).setCanGoBack(true);
		screen.onBackPressed();
		assertEquals(backScript, url(screen));
		assertFalse(screen.isFinishing());
		shadowOf(webView).setCanGoBack(false);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linksLeaveTheAppAndBackAsksThePage() {
		// The call screen and the menu share the link handling but run different scripts on Back.
		checkLinksAndBack(callScreen(), "javascript:hidePopMsg()");
		checkLinksAndBack(Robolectric.buildActivity(MenuActivity.class).setup().get(), "javascript:hideBgBox()");
	}
}
