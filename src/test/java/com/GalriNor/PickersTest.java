/*
 * Follows the two pickers the menu opens, the voice screen SelectRingtoneActivity and the picture
 * screen BrowsePictureActivity, from the menu's intent through the chooser result to the files
 * they save. Results are handed straight to the screen, so no real picker runs. What was saved is
 * then read back both from the file and through the pages' interfaces.
 */
package com.GalriNor;

import static com.GalriNor.Pages.js;
import static com.GalriNor.Pages.menuPage;
import static com.GalriNor.Pages.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import constants.FileNames;

import data.DataHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the screen the menu opened, presses the button, and answers the picker it starts. */
	private Activity pick(Class<? extends Activity> screenClass, int buttonId, int resultCode, Intent result) {
		// opened both checks and consumes the menu's intent, so the menu call must come first.
		Activity screen = Robolectric.buildActivity(screenClass, opened(screenClass)).setup().get();
		screen.findViewById(buttonId).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
		// The button must have started a chooser for a result; resultCode and result, which may be
		// null, are delivered as its answer.
		shadowOf(screen).receiveResult(picker.intent, resultCode, result);
		return screen;
	}

	private String saved(String fileName) {
		// Reads through DataHolder, so a missing file reads as an empty string.
		return new DataHolder(app, fileName).getDataFromFile();
	}

	@Test
	public void chosenVoiceIsSavedWithTitleToastAndRemoveRestoresDefault() {
		Uri voice = Uri.parse("content://media/external/audio/media/7");
		// The title is registered for this URI so that the screen can name the voice in its toast.
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, voice), MediaMetadataRetriever.METADATA_KEY_TITLE, "Hello");
		MenuInterface menu = menuPage();
		menu.startSelectSpeakActivity();
		Activity select = pick(SelectRingtoneActivity.class, R.id.addSpeakButton, Activity.RESULT_OK, new Intent().setData(voice));
		assertEquals(voice.toString(), saved(FileNames.speakUri_txt));
		// The toast quotes the title read from the media metadata.
		assertEquals("'Hello' was successfully set.", ShadowToast.getTextOfLatestToast());
		assertTrue(select.isFinishing());

		menu.startSelectSpeakActivity();
		select = Robolectric.buildActivity(SelectRingtoneActivity.class, opened(SelectRingtoneActivity.class)).setup().get();
		select.findViewById(R.id.removeSpeakButton).performClick();
		// Removing saves an empty string, which the call screen treats as no voice.
		assertEquals("", saved(FileNames.speakUri_txt));
		assertEquals("Default was successfully set.", ShadowToast.getTextOfLatestToast());
		assertTrue(select.isFinishing());
	}

	@Test
	public void pickedPictureIsWhatMenuAndCallPagesGetAndRemoveClearsIt() throws Exception {
		// Mounted storage is set first, because the picture screen keeps its crop file in external
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = new File(app.getFilesDir(), "caller.jpg");
		FileOutputStream bytes = new FileOutputStream(picture);
		bytes.write(new byte[] { 1, 2, 3 });
		bytes.close();
		MenuInterface menu = menuPage();
		menu.pickImage();
		pick(BrowsePictureActivity.class, R.id.loadPictureButton, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The saved value is the file path, not the picture itself.
		assertEquals(picture.getPath(), saved(FileNames.imagePath_txt));
		// getImage reads the saved path and Base64-encodes the file, so the three bytes come back
		// as four characters.
		assertEquals("AQID", menu.getImage());
		// The call screen reads the same saved path, so it shows the same picture.
		JsInterface call = js(Robolectric.buildActivity(MainActivity.class).setup().get(), "JSInterface");
		assertEquals("AQID", call.getImage());

		menu.pickImage();
		Activity browse = Robolectric.buildActivity(BrowsePictureActivity.class, opened(BrowsePictureActivity.class)).setup().get();
		browse.findViewById(R.id.removePictureButton).performClick();
		// Removing empties the saved path, and an empty path gives no image.
		assertEquals("", menu.getImage());
		assertTrue(browse.isFinishing());
	}

	@Test
	public void pickerRules() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MenuInterface menu = menuPage();
		// A cancelled pick changes nothing and leaves the screen open.
		new DataHolder(app, FileNames.speakUri_txt).saveDataInFile("content://voice");
		menu.startSelectSpeakActivity();
		assertFalse(pick(SelectRingtoneActivity.class, R.id.addSpeakButton, Activity.RESULT_CANCELED, null).isFinishing());
		assertEquals("content://voice", saved(FileNames.speakUri_txt));
		menu.pickImage();
		assertFalse(pick(BrowsePictureActivity.class, R.id.loadPictureButton, Activity.RESULT_CANCELED, null).isFinishing());
		// Nothing was saved before in this test, so the image path stays empty.
		assertEquals("", saved(FileNames.imagePath_txt));
		// A cropped picture is the temp file in external storage.
		menu.pickImage();
		// Any data extra marks the result as a crop; the saved path is then the fixed temp file,
		// not anything taken from the intent.
		Intent cropped = new Intent().putExtra("data", "crop");
		pick(BrowsePictureActivity.class, R.id.loadPictureButton, Activity.RESULT_OK, cropped);
		String temp = Environment.getExternalStorageDirectory() + "/temp_caller_picture.jpg";
		assertEquals(temp, saved(FileNames.imagePath_txt));
		// A path that cannot be read gives no picture.
		new DataHolder(app, FileNames.imagePath_txt).saveDataInFile(temp + ".missing");
		assertEquals("", menu.getImage());
		// A picker that writes the crop and returns no intent leaves it in the temp file too.
		menu.pickImage();
		pick(BrowsePictureActivity.class, R.id.loadPictureButton, Activity.RESULT_OK, null);
		assertEquals(temp, saved(FileNames.imagePath_txt));
		// Without mounted storage the picker still opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		menu.pickImage();
		// pick itself asserts that a chooser started.
		pick(BrowsePictureActivity.class, R.id.loadPictureButton, Activity.RESULT_CANCELED, null);
	}
}
