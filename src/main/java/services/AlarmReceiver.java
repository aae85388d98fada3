/*
 * Turns the fired alarm broadcast into a start of the call screen, ignoring anything carried in
 * the broadcast intent.
 */
package services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.GalriNor.MainActivity;

/**
 * Receives the alarm that AlarmService sets and opens the call screen.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, MainActivity.class);
		// A receiver's context is not an activity, so the call screen starts in a new task.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
