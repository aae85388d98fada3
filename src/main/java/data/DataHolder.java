/*
 * Keeps one named text file in the app's private storage and writes or reads it whole as UTF-8.
 * Two holders made with the same name read and write the same file, which is how separate screens
 * share data.
 */
package data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves and reads one text file, by name, in the app's private files.
 */
public class DataHolder {

	private Context context;
	private String fileName;

	public DataHolder(Context ctx, String fileName) {
		context = ctx;
		this.fileName = fileName;
	}

	public void saveDataInFile(String data) {
		try {
			// MODE_PRIVATE replaces any earlier content, so the file holds only the latest string;
			// saving an empty string leaves an empty file.
			FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			outputStream.write(data.getBytes("UTF-8"));
			outputStream.close();
		} catch (IOException e) {
			// A failed save is only logged, and the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when the file does not exist or cannot be read.
	 */
	public String getDataFromFile() {
		try {
			FileInputStream inputStream = context.openFileInput(fileName);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			// Reads in 1 KB chunks until read returns -1, so a file of any length is read whole.
			while ((count = inputStream.read(buffer)) != -1) {
				data.write(buffer, 0, count);
			}
			inputStream.close();
			// An empty file and a missing file both give an empty string.
			return data.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
