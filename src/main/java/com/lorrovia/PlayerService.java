/*
 * Plays one backing track at a time and drives MainActivity's static player views. Each start
 * command rebinds the buttons and seek bar to this service, releases any earlier player and
 * prepares the new track. It then starts a tick that refreshes the bar and labels every 100 ms.
 * The player is shared through the static mp field so that EQ can attach to it, and onDestroy
 * stops the tick and clears it.
 */
package com.lorrovia;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.SeekBar;

/**
 * Plays the backing track given in the "songLink" extra and drives MainActivity's player
 * controls: play/pause, forward, backward, the progress bar and the two time labels.
 */
public class PlayerService extends Service implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

	/** Milliseconds that forward and backward jump. */
	static final int SEEK_STEP = 5000;

	/** The player of the running service, or null; EQ attaches to its audio session. */
	static MediaPlayer mp;

	/**
	 * Created with the service on the main thread, so updateProgress runs there and may touch
	 * views.
	 */
	private final Handler handler = new Handler();

	/**
	 * The runnable reposts itself every 100 ms, even while paused, until onDestroy removes it. It
	 * reads mp, so it must not outlive the player.
	 */
	private final Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			MainActivity.songProgressBar.setMax(mp.getDuration());
			MainActivity.songProgressBar.setProgress(mp.getCurrentPosition());
			MainActivity.songCurrentDurationLabel.setText(tempo(mp.getCurrentPosition()));
			MainActivity.songTotalDurationLabel.setText(tempo(mp.getDuration()));
			handler.postDelayed(this, 100);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Listeners are rebound on every start, so MainActivity's static views must already exist.
		MainActivity.btnPlay.setOnClickListener(this);
		MainActivity.btnForward.setOnClickListener(this);
		MainActivity.btnBackward.setOnClickListener(this);
		MainActivity.songProgressBar.setOnSeekBarChangeListener(this);
		// Releasing the previous player first means a new song replaces the old one instead of
		// playing over it.
		if (mp != null) {
			mp.release();
		}
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this);
		try {
			mp.setDataSource(intent.getStringExtra("songLink"));
			// prepare is synchronous, so the calling thread waits until the file is ready.
			mp.prepare();
			mp.start();
			MainActivity.btnPlay.setImageResource(R.drawable.pause);
			handler.post(updateProgress);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, such as a missing or unreadable "songLink", the service stops
			// itself, and onDestroy releases the player and sets mp back to null.
			stopSelf();
		}
		// NOT_STICKY means the system does not restart the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onClick(View v) {
		if (v == MainActivity.btnPlay) {
			if (mp.isPlaying()) {
				mp.pause();
				MainActivity.btnPlay.setImageResource(R.drawable.play);
			} else {
				mp.start();
				MainActivity.btnPlay.setImageResource(R.drawable.pause);
			}
		} else if (v == MainActivity.btnForward) {
			// This clamps to the end. At 58 s of a 60 s track, forward seeks to 60000 ms, not
			// 63000.
			mp.seekTo(Math.min(mp.getCurrentPosition() + SEEK_STEP, mp.getDuration()));
		} else if (v == MainActivity.btnBackward) {
			// This clamps to the start. At 3 s, backward seeks to 0.
			mp.seekTo(Math.max(mp.getCurrentPosition() - SEEK_STEP, 0));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user seek. The tick's setProgress calls arrive with fromUser false, so
		// they cause no seek.
		if (fromUser) {
			mp.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// After completion the next play click calls start, which plays the track again from the
		// beginning.
		MainActivity.btnPlay.setImageResource(R.drawable.play);
	}

	@Override
	public void onDestroy() {
		// Removing the tick before release keeps it from calling a released player.
		handler.removeCallbacks(updateProgress);
		if (mp != null) {
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}

	/** m:ss */
	static String tempo(int millis) {
		// Integer division drops the milliseconds. For 125000 ms this gives 125 s, shown as
		// "2:05".
		int seconds = millis / 1000;
		return seconds / 60 + ":" + String.format("%02d", seconds % 60);
	}
}
