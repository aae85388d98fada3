/*
 * A single mutable static, so a change made at run time is seen by every screen that reads it.
 */
package constants;

/**
 * Shared screen colors, in the form Color.parseColor reads.
 */
public class AppColors {
	
	public static String backgroundColor = "#000000";
	
}
