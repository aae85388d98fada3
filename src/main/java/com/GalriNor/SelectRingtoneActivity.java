/*
 * Lets the user choose the audio played as the speak sound, or clear it. Picking opens a chooser
 * over external audio media. A successful result saves the chosen URI string to the speakUri file
 * read by MainInterface.playSpeakSoundService, toasts the track title and closes the screen.
 * Removing writes an empty string to the same file, toasts a default-sound message and closes the
 * screen.
 */
package com.GalriNor;

import analytics.AnalyticsActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import constants.FileNames;

import data.DataHolder;

import infrastructure.CustomToast;

public class SelectRingtoneActivity extends AnalyticsActivity {

	/**
	 * onActivityResult matches this request code to recognise the audio pick.
	 */
	private static final int reqCode = 1;
	public Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_ringtone);

		Button addSpeakButton = (Button) findViewById(R.id.addSpeakButton);
		addSpeakButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(Intent.createChooser(intent, ""), reqCode);
			}
		});

		Button removeSpeakButton = (Button) findViewById(R.id.removeSpeakButton);
		removeSpeakButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteRingtoneUri();
				endCurrentActivity();
			}
		});
	}
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// A cancelled pick, or any other request, leaves the activity open and the stored URI
		// unchanged.
		if (requestCode == reqCode && resultCode == Activity.RESULT_OK) { 
			Uri selectedAudioUri = data.getData(); 
			saveRingtoneUri(selectedAudioUri);
			
			super.finish();
			return;
		}
	}
	
	private void saveRingtoneUri(Uri selectedAudioUri){
		DataHolder dataHolder = new DataHolder(this, FileNames.speakUri_txt);
		dataHolder.saveDataInFile(selectedAudioUri.toString());
		showMessageAfterRingtoneChange(selectedAudioUri);
	}
	
	@SuppressLint("NewApi")
	private void showMessageAfterRingtoneChange(Uri selectedAudioUri){
		String title = "";
		try{
			MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
			metaRetriever.setDataSource(context, selectedAudioUri);
			title = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			metaRetriever.release();
		}catch(Exception err){
			// The finally block still runs after this return, so the toast always appears; the
			// title stays empty when the retriever fails before the title is assigned.
			return;
		}finally{
			String ringtone_was_successfully_set = getResources().getString(R.string.ringtone_was_successfully_set);
			CustomToast.showToast(context, "'" + title + "' " + ringtone_was_successfully_set + ".");
		}
	}
	
	private void deleteRingtoneUri(){
		DataHolder dataHolder = new DataHolder(context, FileNames.speakUri_txt);
		// The empty string marks that no speak sound is set, and playSpeakSoundService starts
		// nothing for it.
		dataHolder.saveDataInFile("");
		String ringtone_was_successfully_set = getResources().getString(R.string.ringtone_was_successfully_set);
		String default_str = getResources().getString(R.string.default_str);
		CustomToast.showToast(context, default_str + " " + ringtone_was_successfully_set + ".");
	}
	
	private void endCurrentActivity(){
		Activity activity = (Activity) context;
		activity.finish();
	}

}
