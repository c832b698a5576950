/*
 * Shows one stored playlist row at a time: it looks the row up through DBController by numeric id
 * and list name, scrolls the row's text file or jpg image upward with a TranslateAnim lasting the
 * row's speed value, and restarts PlayerService with the row's audio path. onCreate loads the row
 * named by the launching intent, and nextPlayList2 and backPlayList2 step the id by one and repeat
 * the same load. The shared fields dataplaylistId, currentList, speedText and animation carry
 * state from each load to the next step and to pause and resume. A dialog records WAV clips into a
 * myrecord folder on external storage through the WavAudioRecorder singleton, and a SeekBar drives
 * the music stream volume. The banner ad follows the activity's pause, resume and destroy calls.
 */
package com.lorrovia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements
		View.OnClickListener {


	public static ImageView btnPlay;
	public static ImageView btnForward;
	public static ImageView btnBackward;
	public static ImageView textImg;
    public static ImageView btnBack;
	public static ImageView btnNext;


	public static SeekBar songProgressBar;
	public static TextView songCurrentDurationLabel;
	public static TextView songTotalDurationLabel;
	/**
	 * Row duration as the string read from the database; it is parsed again on every load and
	 * every resume, so it must hold an integer.
	 */
	String speedText;
	/**
	 * Path of the row's display file; its extension after the last dot decides between the text
	 * and image branches.
	 */
	String testoText;
	/**
	 * Audio path handed to PlayerService under the "songLink" extra.
	 */
	String baseText;
	String sizeText;
	String nomeText;
	String listText;
	StringBuilder text;
	Spinner spinnerHide;
    Spinner sizeSpinner;
	DBController controller = new DBController(this);
	private Intent playerService;
	private int currentIndex;
	int speed;
	/**
	 * Id of the row on screen, kept as a string; next and back parse it, add or subtract one and
	 * store it back.
	 */
	String dataplaylistId;
	AudioManager audio;
	SeekBar seekvol;
	/**
	 * chosenList comes from the "prova" intent extra and only preselects the spinner; currentList
	 * is the list name used for later lookups.
	 */
	String chosenList, currentList;
	ArrayAdapter<String> dataAdapter;
    ArrayAdapter<String> dataAdapter2;
	/**
	 * Set once in onCreate from the size spinner and reused by every later text display.
	 */
	int textSize;
	String datalist;
    private TextView textDisplay;
    private WavAudioRecorder mRecorder;
	private ArrayList<Contatti> allPerson;
	ImageButton btn_record;
	Button btn_resume;
	Button btn_pause;
	ImageView btn_resume_pause;
	private AdView mAdView;

	TextView tv;


	Bitmap bmp;

	Intent objIntent;

	/**
	 * Animation of the row on screen; each load replaces it, and pause and resume act on whichever
	 * was created last.
	 */
	TranslateAnim animation;

	TranslateAnim animazione;

	/**
	 * Column values of the last looked-up row; an empty map means no row matched.
	 */
	HashMap<String, String> entry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Creates the recordings folder up front so openRecord's output path has an existing
        // parent; mkdirs just returns false when it already exists.
        String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/myrecord/");
		myDir.mkdirs();
        // hide the original keyboard
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Views must be bound before any later step touches btnBack, btnNext or the progress
		// controls.
		initViews();

		// finish() does not return from onCreate, so the rest of setup still runs before the
		// activity closes.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
		}

		//BANNER
		mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

        //SHOW TEXT DATABASE
        tv = (TextView) findViewById(R.id.tv);
        btn_resume = (Button) findViewById(R.id.btn_resume);
		btn_pause = (Button) findViewById(R.id.btn_pause);
		btn_record = (ImageButton) findViewById(R.id.btn_record);

		// disable buttons until a song is loaded
		btn_pause.setEnabled(false);
		btn_resume.setEnabled(false);

		// Pausing swaps which of the two buttons is visible, so only the action that applies can
		// be pressed.
		btn_pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animation.pause();
				btn_pause.setVisibility(View.GONE);
				btn_resume.setVisibility(View.VISIBLE);
			}

		});


		btn_resume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The duration is set again after resume from speedText, so it uses the speed of
				// the row loaded most recently.
				speed = Integer.parseInt(speedText);
				animation.resume();
				animation.setDuration(speed);
				animation.setFillAfter(true);
				btn_resume.setVisibility(View.GONE);
				btn_pause.setVisibility(View.VISIBLE);

				}

			});

		textImg = (ImageView) findViewById(R.id.img);

		objIntent = getIntent();
		dataplaylistId = objIntent.getStringExtra("dataplaylistId");
		chosenList = objIntent.getStringExtra("prova");

        //SPINNER HIDE SONGS
        spinnerHide = (Spinner) findViewById(R.id.spinner_hide);

        // Spinner entries are the list names held in the database, in the order DBController
        // returns them.
        List<String> list_hide = controller.getAllLabelsDataList();

        dataAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, list_hide);
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerHide.setAdapter(dataAdapter2);
		// getPosition returns -1 when chosenList is null or not in the list.
		spinnerHide.setSelection(dataAdapter2.getPosition(chosenList));

		//SPINNER FOR SIZE TEXT
		sizeSpinner = (Spinner) findViewById(R.id.spinner);

		// Sizes run from 10 to 50 in steps of 5 as strings; a stored size only selects an entry
		// when it matches one exactly, for example "25" gives position 3.
		List<String> list = new ArrayList<String>();
		list.add("10");
		list.add("15");
		list.add("20");
		list.add("25");
		list.add("30");
		list.add("35");
		list.add("40");
		list.add("45");
		list.add("50");
        dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sizeSpinner.setAdapter(dataAdapter);

        // Any selection, whether by the user or by setSelection, resizes the text view;
        // setTextSize with a plain number is in sp.
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tv.setTextSize(Integer.parseInt((String) sizeSpinner.getSelectedItem()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });


			// Looks the row up by id within the list named by the intent; the result decides
			// whether anything plays at all.
			entry = controller.getInfoDataPlayList(dataplaylistId, chosenList);

            // With no matching row nothing is shown, no service starts and the pause and resume
            // buttons stay disabled.
            if(entry.size() != 0) {

				btn_pause.setEnabled(true);
				btn_resume.setEnabled(true);

				nomeText = entry.get("nome");
				baseText = entry.get("base");
				testoText = entry.get("testo");
				sizeSpinner.setSelection(dataAdapter.getPosition(entry.get("size")));
				speedText = entry.get("speed");
				// currentList becomes the list name used by next and back for later lookups.
				currentList = (String) spinnerHide.getSelectedItem();
				listText = entry.get("datalist");

				// Reads the spinner right after setSelection, so textSize is the row's stored size when
				// it matched the list.
				textSize = Integer.parseInt(String.valueOf(sizeSpinner.getSelectedItem()));
				// SHOW TOAST
				Toast.makeText(getApplicationContext(), nomeText, Toast.LENGTH_LONG).show();

					// With no dot, lastIndexOf gives -1 and the whole path becomes the extension;
					// the match is case-sensitive, so a path ending in "TXT" takes neither branch
					// while audio still starts.
					String extension = testoText.substring(testoText.lastIndexOf('.') + 1);

						// The text branch clears and hides the image first so only one of the two
						// views is visible.
						if (extension.equals("txt")) {
							textImg.setVisibility(View.INVISIBLE);
							textImg.setImageBitmap(null);
							tv.setVisibility(View.VISIBLE);
							File file = new File(testoText);
							text = new StringBuilder();

							BufferedReader br = null;
							try {
								// Each line is read as ISO-8859-1 and joined back with '\n'; an
								// IOException leaves whatever was read so far, possibly empty, and
								// display continues.
								br = new BufferedReader(new InputStreamReader(
										new FileInputStream(file), "ISO-8859-1"));
								String line;
								while ((line = br.readLine()) != null) {
									text.append(line);
									text.append('\n');
								}
							} catch (IOException e) {
								e.printStackTrace();
							}

							speed = Integer.parseInt(speedText);

							animation = new TranslateAnim(10, 10, 300, -6000);
							// The row's speed is the whole scroll time in milliseconds; speedText
							// "60000" makes the scroll last one minute.
							animation.setDuration(speed);
							tv.setText(text);
							tv.setTextSize(textSize);

							// setFillAfter keeps the view at its final scrolled position when the
							// animation ends instead of snapping back.
							animation.setFillAfter(true);
							// A linear interpolator scrolls at constant speed from start to end.
							animation.setInterpolator(new LinearInterpolator());
							tv.startAnimation(animation);


						}
						// The image branch empties and hides the text view; decodeFile returns
						// null for an unreadable file, which leaves the image view blank.
						if (extension.equals("jpg")) {
							tv.setVisibility(View.INVISIBLE);
							tv.setText("");
							textImg.setVisibility(View.VISIBLE);
							bmp = BitmapFactory.decodeFile(testoText);
							speed = Integer.parseInt(speedText);

							animation = new TranslateAnim(0, 0, 300, -6000);
							animation.setDuration(speed);
							textImg.setImageBitmap(bmp);
							animation.setFillAfter(true);
							animation.setInterpolator(new LinearInterpolator());
							textImg.startAnimation(animation);

						}


                        // Stopping first ends any player already running, so the following start
                        // hands it the new songLink.
                        playerService = new Intent(this, PlayerService.class);
                        stopService(playerService);
                        playerService.putExtra("songLink", baseText);
						startService(playerService);

                  }






        //volume control
        seekvol = (SeekBar) findViewById(R.id.seekvol);
        // The SeekBar spans 0 to the music stream's maximum and starts at the current level, so
        // each step is one volume step.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int aMax = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int aVol = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekvol.setMax(aMax);
        seekvol.setProgress(aVol);

        seekvol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {  }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {  }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the level without showing the system volume panel.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
	}

    //BANNER
    @Override
    public void onPause() {
        // mAdView is only assigned in onCreate, so the null check covers the ad calls that can
        // come before it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    //BANNER
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    //BANNER
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

	/**
	 * Opens the database screen with its own enter and exit animation pair.
	 */
	public void openDatabase(View view) {
		// Start new list activity
		Intent objIntent = new Intent(getApplicationContext(), Database.class);
		startActivity(objIntent);
        overridePendingTransition(R.anim.in_destra, R.anim.out_destra);
	}

	/**
	 * Opens the playlist screen, sliding the other way from openDatabase.
	 */
	public void openPlaylist(View view) {
		// Start new list activity
		Intent objIntent = new Intent(getApplicationContext(), PlayList2.class);
		startActivity(objIntent);
        overridePendingTransition(R.anim.in_sinistra, R.anim.out_sinistra);
	}

    /**
     * Opens the equalizer screen with its own transition pair.
     */
    public void openEQ(View view) {
        // Start new list activity
        Intent objIntent = new Intent(getApplicationContext(), EQ.class);
        startActivity(objIntent);
        overridePendingTransition(R.anim.in_giu, R.anim.out_giu);
    }

    public void openRecordScreen(View view) {
        Intent objIntent = new Intent(getApplicationContext(), Record.class);
        startActivity(objIntent);
    }

    /** Called when the user touches the record voice button */
    public void openRecord(View view) {

        // The dialog is fixed at 500 pixels high and can be dismissed with back, which leaves the
        // recorder in whatever state it was in.
        final Dialog dialogView = new Dialog(MainActivity.this);
        dialogView.setContentView(R.layout.record);
        dialogView.setTitle("Record Voice");
        dialogView.setCancelable(true);
        dialogView.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, 500);
        final String saveString = Environment.getExternalStorageDirectory()+"/myrecord/";

        Random generator = new Random();
        // The name takes a random number from 0 to 9999, so two sessions can draw the same number
        // and get the same path.
        int n = generator.nextInt(10000);
        final String fname = "Record"+ n +".wav";
        final ImageButton btnRecord =  (ImageButton) dialogView.findViewById(R.id.btn_record);
        //Instanciate a Recorder singleton
        mRecorder = WavAudioRecorder.getInstance();
        mRecorder.setOutputFile(saveString + fname);

        btnRecord.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // One button cycles the recorder: from INITIALIZING it prepares and starts, from
                // ERROR it is released and replaced by a fresh instance on the same file, and in
                // any other state it is stopped and reset for the next take.
                if(WavAudioRecorder.State.INITIALIZING == mRecorder.getState()){
                    mRecorder.prepare();
                    mRecorder.start();
                    btnRecord.setImageResource(R.drawable.stop);
                }else if(WavAudioRecorder.State.ERROR == mRecorder.getState()){
                    mRecorder.release();
                    // After release a new instance is fetched and must be given the output file
                    // again before it can prepare.
                    mRecorder = WavAudioRecorder.getInstance();
                    mRecorder.setOutputFile(saveString + fname);
                    btnRecord.setImageResource(R.drawable.record);
                    Toast toast = Toast.makeText(MainActivity.this, "recording saved to: " + saveString + fname, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    mRecorder.stop();
                    mRecorder.reset();
                    btnRecord.setImageResource(R.drawable.record);
                }
            }

        });

        // Closing the dialog first stops and resets the recorder, or replaces it after an error,
        // so the next dialog starts from a reset recorder.
        ImageButton btn_indietro =  (ImageButton) dialogView.findViewById(R.id.btn_indietro);
        btn_indietro.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(WavAudioRecorder.State.ERROR == mRecorder.getState()){
                    mRecorder.release();
                    mRecorder = WavAudioRecorder.getInstance();
                    mRecorder.setOutputFile(saveString + fname);
                    btnRecord.setImageResource(R.drawable.record);

                    Toast toast = Toast.makeText(MainActivity.this, "recording saved to: " + saveString + fname, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    dialogView.dismiss();
                }else{
                    mRecorder.stop();
                    mRecorder.reset();
                    btnRecord.setImageResource(R.drawable.record);

                    dialogView.dismiss();
                }
            }

        });

        // The label shows only the folder, because the file name is chosen per dialog.
        textDisplay = (TextView)dialogView.findViewById(R.id.record_text_result);
        textDisplay.setText("recording saved to: " + saveString);

        dialogView.show();

    }

	@Override
	public void onClick(View v) {
	}

	/**
	 * Same steps as the btn_pause listener in onCreate.
	 */
	public void pause(View view) {
		animation.pause();
		btn_pause.setVisibility(View.GONE);
		btn_resume.setVisibility(View.VISIBLE);
	}


	/**
	 * Same steps as the btn_resume listener in onCreate, including re-reading speedText.
	 */
	public void resume(View view) {
		speed = Integer.parseInt(speedText);
		animation.resume();
		animation.setDuration(speed);
		animation.setFillAfter(true);
		btn_resume.setVisibility(View.GONE);
		btn_pause.setVisibility(View.VISIBLE);

	}

	/**
	 * Moves to the next id in currentList; from id "4" it looks up "5", and ids are assumed
	 * consecutive, so a gap counts as the end.
	 */
	public void nextPlayList2 (View view){
		// Moving forward means a row lies behind, so back is made usable again.
		btnBack.setEnabled(true);
		currentIndex = Integer.parseInt(dataplaylistId);
		currentIndex ++ ;

		// The new id is stored even when no row matches; from the last id "7" a failed step leaves
		// "8", and a following back returns to "7".
		dataplaylistId = ""+currentIndex;

		entry = controller.getInfoDataPlayList(dataplaylistId, currentList);

		if(entry.size() != 0){
			nomeText = entry.get("nome");
			baseText = entry.get("base");
			testoText = entry.get("testo");
			sizeText = entry.get("size");
			speedText = entry.get("speed");
            // Only the spinner follows the new row's size string; textSize keeps its onCreate
            // value.
            sizeSpinner.setSelection(dataAdapter.getPosition(sizeText));
			listText = entry.get("datalist");
			// currentList is read from the spinner again here, so changing the spinner switches which list
			// later steps use.
			currentList = (String) spinnerHide.getSelectedItem();

			Toast.makeText(getApplicationContext(),
					nomeText, Toast.LENGTH_LONG).show();
            String extension = testoText.substring(testoText.lastIndexOf('.') + 1);

			if (extension.equals("txt")) {
				textImg.setVisibility(View.INVISIBLE);
				textImg.setImageBitmap(null);
				tv.setVisibility(View.VISIBLE);
				File file = new File(testoText);
				text = new StringBuilder();

				BufferedReader br = null;
				try {
					br = new BufferedReader(new InputStreamReader(
							new FileInputStream(file), "ISO-8859-1"));
					String line;
					while ((line = br.readLine()) != null) {
						text.append(line);
						text.append('\n');
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				speed = Integer.parseInt(speedText);

				animation = new TranslateAnim(10, 10, 300, -6000);
				animation.setDuration(speed);
				tv.setText(text);
				// Uses textSize from onCreate, not the new row's sizeText, so only the spinner shows the
				// new size.
				tv.setTextSize(textSize);
				animation.setFillAfter(true);
				animation.setInterpolator(new LinearInterpolator());
				tv.startAnimation(animation);

			}

			if (extension.equals("jpg")) {
				tv.setVisibility(View.INVISIBLE);
				tv.setText("");
				textImg.setVisibility(View.VISIBLE);
				bmp = BitmapFactory.decodeFile(testoText);
				speed = Integer.parseInt(speedText);

				animation = new TranslateAnim(0, 0, 300, -6000);
				animation.setDuration(speed);
				textImg.setImageBitmap(bmp);
				animation.setFillAfter(true);
				animation.setInterpolator(new LinearInterpolator());
				textImg.startAnimation(animation);

			}
            playerService = new Intent(this, PlayerService.class);
            stopService(playerService);
            playerService.putExtra("songLink", baseText);
            startService(playerService);
		}else{
			// No row at the next id: the end of the list is reported and next is disabled until
			// back is pressed.
			Toast.makeText(getApplicationContext(),
					"Ultimo Row", Toast.LENGTH_LONG).show();
            btnNext.setEnabled(false);
		}
	}

	/**
	 * Mirror of nextPlayList2: from id "1" it looks up "0", and a failed lookup disables back
	 * until next is pressed.
	 */
	public void backPlayList2 (View view){
		// Stepping back means a row lies ahead, so next is made usable again.
		btnNext.setEnabled(true);
		currentIndex = Integer.parseInt(dataplaylistId);
		currentIndex -- ;

		dataplaylistId = ""+currentIndex;

		entry = controller.getInfoDataPlayList(dataplaylistId, currentList);

		if(entry.size() != 0){
			nomeText = entry.get("nome");
			baseText = entry.get("base");
			testoText = entry.get("testo");
			sizeText = entry.get("size");
			speedText = entry.get("speed");
            sizeSpinner.setSelection(dataAdapter.getPosition(sizeText));
			listText = entry.get("datalist");
			currentList = (String) spinnerHide.getSelectedItem();

			Toast.makeText(getApplicationContext(),
					nomeText, Toast.LENGTH_LONG).show();
			
					// The display and player steps below repeat the onCreate and nextPlayList2
					// logic for the new row.
					String extension = testoText.substring(testoText.lastIndexOf('.') + 1);

				if (extension.equals("txt")) {
					textImg.setVisibility(View.INVISIBLE);
					textImg.setImageBitmap(null);
					tv.setVisibility(View.VISIBLE);
					File file = new File(testoText);
					text = new StringBuilder();

					BufferedReader br = null;
					try {
						br = new BufferedReader(new InputStreamReader(
								new FileInputStream(file), "ISO-8859-1"));
						String line;
						while ((line = br.readLine()) != null) {
							text.append(line);
							text.append('\n');
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					speed = Integer.parseInt(speedText);

					animation = new TranslateAnim(10, 10, 300, -6000);
					animation.setDuration(speed);
					tv.setText(text);
					tv.setTextSize(textSize);
					animation.setFillAfter(true);
					animation.setInterpolator(new LinearInterpolator());
					tv.startAnimation(animation);

				}

				if (extension.equals("jpg")) {
					tv.setVisibility(View.INVISIBLE);
					tv.setText("");
					textImg.setVisibility(View.VISIBLE);
					bmp = BitmapFactory.decodeFile(testoText);
					speed = Integer.parseInt(speedText);

					animation = new TranslateAnim(0, 0, 300, -6000);
					animation.setDuration(speed);
					textImg.setImageBitmap(bmp);
					animation.setFillAfter(true);
					animation.setInterpolator(new LinearInterpolator());
					textImg.startAnimation(animation);

				}
            playerService = new Intent(this, PlayerService.class);

            stopService(playerService);
            playerService.putExtra("songLink", baseText);
            startService(playerService);
		}else{
			// No row at the previous id: the start of the list is reported and back is disabled.
			Toast.makeText(getApplicationContext(),
					"Primo Row", Toast.LENGTH_LONG).show();
            btnBack.setEnabled(false);
		}
	}

	/**
	 * Initializing all views variable here
	 * */
	private void initViews() {
		btnPlay = (ImageView) findViewById(R.id.btn_play);
		btnForward = (ImageView) findViewById(R.id.btn_forward);
		btnBackward = (ImageView) findViewById(R.id.btn_backward);
		btnBack = (ImageView) findViewById(R.id.btn_prev);
        btnNext = (ImageView) findViewById(R.id.btn_next);
		songProgressBar = (SeekBar) findViewById(R.id.song_playing_progressbar);
		songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);

		// The play, seek and duration controls all report to this activity's onClick.
		btnPlay.setOnClickListener(this);
		btnForward.setOnClickListener(this);
		btnBackward.setOnClickListener(this);
		songProgressBar.setOnClickListener(this);
		songCurrentDurationLabel.setOnClickListener(this);
		songTotalDurationLabel.setOnClickListener(this);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	

	@Override
	public void onBackPressed() {

		// Back asks for confirmation; setCancelable(false) means only the Yes or No button closes
		// the dialog.
		AlertDialog.Builder exit_dialogs = new AlertDialog.Builder(MainActivity.this);

		exit_dialogs.setTitle("Exit");
		exit_dialogs.setMessage("Are you sure you wanna exit?");
		exit_dialogs.setCancelable(false);
		exit_dialogs.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

                // no service is started when no song was loaded
                if (playerService != null) {
                    stopService(playerService);
                }
				// The player service is stopped before the app's own process is ended, so playback
				// does not keep running.
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
				Intent intent = new Intent(MainActivity.this, PlayList2.class);

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("EXIT", true);
				startActivity(intent);
				finish();

			}
		});
		exit_dialogs.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismisses the dialog and leaves the activity as it was.
				dialog.cancel();
			}
		});
		AlertDialog exit_dialog = exit_dialogs.create();
		exit_dialog.show();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

}
