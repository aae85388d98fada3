package com.GalriNor;

import analytics.AnalyticsActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import constants.FileNames;

import data.DataHolder;

import java.io.File;
import java.io.IOException;

/**
 * Lets the user pick a caller picture with a square crop, or remove it. The resulting path is
 * stored in the imagePath file that the pages read through getImage.
 */
public class BrowsePictureActivity  extends AnalyticsActivity {
	private String selectedImagePath;
	private static final int SELECT_PICTURE = 1;
	/**
	 * The crop output, deletePicture and onActivityResult all use this same file in the external
	 * storage root.
	 */
	private static final String TEMP_PHOTO_FILE = "temp_caller_picture.jpg";

	public Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_picture);
		Button loadPictureButton = (Button) findViewById(R.id.loadPictureButton);
		loadPictureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				startSelectCropImageIntent();
			}
		});
		
		Button removePictureButton = (Button) findViewById(R.id.removePictureButton);
		removePictureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				deletePicture();				
			}

			
		});
	}


	private void deletePicture() {
		String picPath = Environment.getExternalStorageDirectory() + "/" + TEMP_PHOTO_FILE;			
		File imgFile = new File(picPath);
		try {
			imgFile.delete();
		}catch (Exception e){			
		}
		
		// An empty stored path means no picture is set.
		clearPicturePathFromMemory();
		
		//closing current activity
		Activity activity = (Activity) context;
		activity.finish();
	}


	private void clearPicturePathFromMemory() {
		DataHolder dataHolder = new DataHolder(context,FileNames.imagePath_txt);
		dataHolder.saveDataInFile("");
	}


	private void startSelectCropImageIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		intent.setType("image/*");

		// "crop", "aspectX", "aspectY" and "outputFormat" are extras that gallery apps may honour.
		// A 1:1 aspect asks for a square crop, written to the temp file URI.
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());


		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// start the Gallery intent
		startActivityForResult(Intent.createChooser(intent,""), SELECT_PICTURE);		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On cancel or any other request code, the stored path stays unchanged and this activity
		// stays open.
		if ( (resultCode == RESULT_OK) && (requestCode == SELECT_PICTURE)){

			String fileName = "/" + TEMP_PHOTO_FILE;

			// Without mounted storage, the path stays as the bare file name under the root.
			if(isExternalStorageWritable()) {
				fileName = Environment.getExternalStorageDirectory() + "/" + TEMP_PHOTO_FILE;
			}

			Uri selectedImageUri;			
			// getData may be null, in which case getPath returns null. A picker that wrote the crop
			// to the temp file may return no intent at all.
			selectedImageUri = data != null ? data.getData() : null;
			selectedImagePath = getPath(selectedImageUri);

			// a cropped picture is written to the temp file
			if (data == null || data.getExtras() != null) {
				// When the result carries extras or there is no result intent, the crop is taken
				// to be in the temp file, so that path replaces the media store path.
				selectedImagePath = fileName;			  

			}

			DataHolder dataHolder = new DataHolder(this,FileNames.imagePath_txt);
			dataHolder.saveDataInFile(selectedImagePath);	

			super.finish();



		}
	}

	/* Checks if external storage is available for read and write */
	private boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}


	//method to get the file path of the image behind the uri returned from gallery
	public String getPath(Uri uri) {
		// just some safety built in
		if( uri == null ) {
			return null;
		}
		// try to retrieve the image from the media store first
		// this will only work for images selected from gallery
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's lifecycle to this activity.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if( cursor != null ){
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Only the first row is read.
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		// this is our fallback here
		return uri.getPath();
	}

	/*
	 * Get Uri to temp file. This uses the io File methods to check
	 * and configure the uri object. Without mounted storage there is no temp file and no uri.
	 */
	private static Uri getTempUri() {
		File tempFile = getTempFile();
		return tempFile != null ? Uri.fromFile(tempFile) : null;
	}

	/**
	 * Returns null when external storage is not mounted. Otherwise it creates the file if it is
	 * absent, and ignores an IOException.
	 */
	public static File getTempFile() {
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE);
			try {
				file.createNewFile();
			} catch (IOException e) {}
		} else {
			return null;
		}
		return file;
	}
}
