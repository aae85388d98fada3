/*
 * Holds two shared text file names as static string fields.
 */
package constants;

public class FileNames {
	
	public static String imagePath_txt = "imagePath.txt";
	public static String speakUri_txt = "speakUri.txt";
	
}
