/*
 * Plays the device's default ringtone on a loop from each start until the service is destroyed,
 * and holds one MediaPlayer at a time.
 */
package services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;

/**
 * Loops the default ringtone while started.
 */
public class RingtonePlayingService extends Service{

	/**
	 * Null before the first start, and whenever no ringtone player could be created.
	 */
	private MediaPlayer mediaPlayer = null;
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A ringtone from an earlier start is released first. create returns null when no default
		// ringtone can be played, and then nothing starts.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
	    if (mediaPlayer != null) {
		    mediaPlayer.setLooping(true);
		    mediaPlayer.start();
	    }
		// If the process is killed, the service is not restarted, so the ringing does not resume
		// on its own.
		return START_NOT_STICKY;
	}

	
	@Override
	public void onDestroy() {
	    // Stops and releases the player; a null player, left by a failed create, is skipped.
	    if (mediaPlayer != null) {
    		mediaPlayer.stop();
    		mediaPlayer.release();
	    }
	}


}
