package services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import constants.ExtraNames;

public class SpeakPlayingService extends Service{

	private MediaPlayer mediaPlayer = null;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The start intent must carry the speakUri extra.
		String speakSoundUriString = intent.getExtras().getString(ExtraNames.speakUri);
		Uri speakSoundUri = Uri.parse(speakSoundUriString);
		// A sound from an earlier start is released first. create returns null when the URI cannot
		// be played, and then nothing starts.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, speakSoundUri);
	    if (mediaPlayer != null) {
		    mediaPlayer.start();
	    }
		return START_NOT_STICKY;
	}

	
	@Override
	public void onDestroy() {
	    // Playback stops when the service is destroyed.
	    if (mediaPlayer != null) {
    		mediaPlayer.stop();
    		mediaPlayer.release();
	    }
	}


}
