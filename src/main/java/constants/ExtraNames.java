/*
 * Keys that the sender of an intent and the service reading it must spell alike; the call screen
 * puts the saved voice URI under speakUri.
 */
package constants;

/**
 * Names of the intent extras passed to the services.
 */
public class ExtraNames {
	
	public static String seconds = "seconds";
	public static String speakUri = "speakUri";
	
}
