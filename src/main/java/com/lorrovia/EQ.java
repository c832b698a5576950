/*
 * Builds an equaliser screen for whatever PlayerService is playing. It attaches an Equalizer to
 * the static player's audio session and adds one label and one seek bar per band. Each bar maps
 * its progress onto the band's level range. The equaliser is released when the activity is
 * destroyed.
 */
package com.lorrovia;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Equaliser for the track PlayerService plays: one bar per band, labelled with its centre
 * frequency, sets that band's level.
 */
public class EQ extends Activity {
	Equalizer equalizer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eq);
		LinearLayout bands = (LinearLayout) findViewById(R.id.eq_bands);
		TextView eqText = (TextView) findViewById(R.id.eq_text);
		// PlayerService.mp is null when no track has been started or after the service was
		// destroyed, so only the message is shown.
		if (PlayerService.mp == null) {
			eqText.setText("Nessun brano in riproduzione");
			return;
		}
		eqText.setText("Equalizzatore");
		// Priority 0, bound to the player's session, so only that player's output is affected.
		equalizer = new Equalizer(0, PlayerService.mp.getAudioSessionId());
		equalizer.setEnabled(true);
		// SeekBar progress starts at 0 while band levels (millibels) can be negative, so levels
		// are shifted by the minimum. With a range of -1500..1500, the bar max is 3000 and a level
		// of -300 shows as progress 1200.
		final short minLevel = equalizer.getBandLevelRange()[0];
		for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
			final short band = i;
			TextView label = new TextView(this);
			// getCenterFreq returns milliHertz, so dividing by 1000 gives Hz.
			label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
			SeekBar bar = new SeekBar(this);
			bar.setMax(equalizer.getBandLevelRange()[1] - minLevel);
			bar.setProgress(equalizer.getBandLevel(band) - minLevel);
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Adding the minimum back undoes the shift, so progress 1200 sets -300 again.
					equalizer.setBandLevel(band, (short) (progress + minLevel));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			// Each insert goes before the layout's last child, so that child stays at the bottom
			// and the bands appear in order above it.
			bands.addView(label, bands.getChildCount() - 1);
			bands.addView(bar, bands.getChildCount() - 1);
		}
	}

	@Override
	protected void onDestroy() {
		// equalizer stays null when the screen opened without a player.
		if (equalizer != null) {
			equalizer.release();
		}
		super.onDestroy();
	}

	public void indietroEQ(View view) {
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		// REORDER_TO_FRONT brings the existing MainActivity forward instead of creating another
		// one, so the views PlayerService is bound to stay in use.
		objIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(objIntent);
	}
}
