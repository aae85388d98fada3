/*
 * Turns a picture file into a Base64 string that a page can display, reading the whole file into
 * memory first.
 */
package images;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImagesManager {

	/**
	 * Returns the Base64 of the file's bytes, or "" when the path is empty or the file cannot be
	 * read.
	 */
	public static String encodeToString(String path) {
		// Null and empty both mean no picture, and the method returns before any file is opened.
		if (path == null || path.isEmpty()) {
			return "";
		}
		try {
			FileInputStream inputStream = new FileInputStream(path);
			ByteArrayOutputStream image = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = inputStream.read(buffer)) != -1) {
				image.write(buffer, 0, count);
			}
			inputStream.close();
			// NO_WRAP keeps the output on one line; for example, three bytes become four
			// characters with no newline.
			return Base64.encodeToString(image.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			// A missing or unreadable file also gives an empty string.
			return "";
		}
	}
}
