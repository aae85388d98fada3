/*
 * Reads a seconds count from the start intent and sets one wake-up alarm that many seconds ahead,
 * which broadcasts to AlarmReceiver. The alarm is cancelled when the service is destroyed.
 */
package services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import constants.ExtraNames;

public class AlarmService extends Service{

	private Service currentService = this;
	private AlarmManager alarmMgr = null;
	private PendingIntent pendingIntent;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// getInt gives 0 when the key is missing, so the alarm fires almost at once.
		int seconds = intent.getExtras().getInt(ExtraNames.seconds);
		createAlarm(seconds);
		// START_NOT_STICKY means the system does not restart the service with a null intent.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		shutdownSchedule();
	}
	
	private void createAlarm(int seconds) {
	
		Intent intent = new Intent(currentService, AlarmReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(currentService, 0, intent, 0);

		alarmMgr = (AlarmManager) currentService.getSystemService(Context.ALARM_SERVICE);

	
		// For example, 90 seconds becomes 90000 ms. The elapsed-realtime clock also counts time
		// spent asleep.
		int milliseconds = seconds * 1000;
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + milliseconds, pendingIntent);
	}

	private void shutdownSchedule() {
	    // alarmMgr is null only when no alarm was created, so there is nothing to cancel.
	    if (alarmMgr != null) {
	        alarmMgr.cancel(pendingIntent);
	    }	
	}


}
