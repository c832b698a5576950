/*
 * Records audio to one WAV file on external storage through WavAudioRecorder, driven by a single
 * button that toggles according to the recorder's state. The same path is set on every recorder
 * instance, so each recording writes to record.wav. The recorder is released when the activity is
 * destroyed.
 */
package com.lorrovia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class Record extends Activity{

	private ImageButton btnRecord;
	private ImageButton btnClear;
	private TextView textDisplay;
	
	// Registrazione audio
	private WavAudioRecorder mRecorder;
	private static final String mRecordFilePath = Environment
			.getExternalStorageDirectory() + "/record.wav";

	 @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);
	 		setContentView(R.layout.record);	 		
	 		
	 		btnRecord = (ImageButton) findViewById(R.id.btn_record);
			btnRecord.setBackgroundResource(R.drawable.record);
			mRecorder = WavAudioRecorder.getInstance();
			mRecorder.setOutputFile(mRecordFilePath);
			btnRecord.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// INITIALIZING starts a recording. ERROR releases the recorder and
							// gets a fresh one pointed at the same file. Any other state stops and
							// resets it. The button image switches between record and stop to
							// match.
							if (WavAudioRecorder.State.INITIALIZING == mRecorder.getState()) {
								mRecorder.prepare();
								mRecorder.start();
								btnRecord.setBackgroundResource(R.drawable.stop);
							} else if (WavAudioRecorder.State.ERROR == mRecorder.getState()) {
								mRecorder.release();
								mRecorder = WavAudioRecorder.getInstance();
								mRecorder.setOutputFile(mRecordFilePath);
								btnRecord.setBackgroundResource(R.drawable.record);
							} else {
								mRecorder.stop();
								mRecorder.reset();
								btnRecord.setBackgroundResource(R.drawable.record);
							}

						}
					});

	 		
	 		textDisplay = (TextView) findViewById(R.id.record_text_result);
			// The path is shown at once, before anything has been recorded.
			textDisplay.setText("recording saved to: "+mRecordFilePath);
	       
	    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRecorder != null) {
			mRecorder.release();
		}
	}
	
	public void indietroRecord(View view){
		// Returning brings an existing MainActivity forward rather than stacking a new one.
		Intent objIntent = new Intent(getApplicationContext(),MainActivity.class);
		objIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(objIntent);
	}
   	
}
