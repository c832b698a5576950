/*
 * Edits or deletes one playlist entry. The launching intent carries the entry's id, name, base,
 * text and list name. These prefill three text fields and three spinners for speed, size and list.
 * onCreate then asks DBController for the stored size, speed and list of that entry, and if a row
 * comes back it reselects the spinners to match. The save and delete buttons each show a confirm
 * dialog whose OK handler writes through DBController and opens ModificaPlayList. The base and
 * text fields can also be filled from two file pickers, whose results are checked by extension in
 * onActivityResult.
 */
package com.lorrovia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModificaPlayList2 extends Activity {
	Intent objIntent;
	DBController controller = new DBController(this);	
	String dataplaylistId, curFileName, curFileName2, speedString;
	EditText nomeEdit, baseEdit, testoEdit;
	/**
	 * Speed value of the chosen speed entry. Only the spinner listener writes it, so it stays 0
	 * until a selection event has been delivered.
	 */
	int velocita;
	String datalist;
	Spinner spinnerHide2, sizeSpinner, speedSpinner;
	ArrayAdapter<String> dataAdapter2;

	/**
	 * Request codes that tell the two file-picker results apart in onActivityResult.
	 */
	private static final int REQUEST_PATH = 1;
	private static final int REQUEST_PATH2 = 2;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifica_playlist2);
		
		// testo edittext
		nomeEdit = (EditText) findViewById(R.id.nome_edit_playlist);
		baseEdit = (EditText) findViewById(R.id.base_edit_playlist);
		testoEdit = (EditText) findViewById(R.id.testo_edit_playlist);

		// Spinner Drop down elements
		// costruzione del resourcespinner viene effettuato per ogni resources
		ResourceSpinner[] resources = new ResourceSpinner[10];
		// Ten entries, vel1 to vel10, whose values fall by 100000 at each step from 1000000 down
		// to 100000. Picking vel3, for example, stores 800000.
		resources[0] = new ResourceSpinner(1000000, "vel1");
		resources[1] = new ResourceSpinner(900000, "vel2");
		resources[2] = new ResourceSpinner(800000, "vel3");
		resources[3] = new ResourceSpinner(700000, "vel4");
		resources[4] = new ResourceSpinner(600000, "vel5");
		resources[5] = new ResourceSpinner(500000, "vel6");
		resources[6] = new ResourceSpinner(400000, "vel7");
		resources[7] = new ResourceSpinner(300000, "vel8");
		resources[8] = new ResourceSpinner(200000, "vel9");
		resources[9] = new ResourceSpinner(100000, "vel10");

		speedSpinner = (Spinner) findViewById(R.id.spinner_speed_playlist_edit);
		ArrayAdapter<ResourceSpinner> dataAdapterSpeed = new ArrayAdapter<ResourceSpinner>(
				this, android.R.layout.simple_spinner_item, resources);
		dataAdapterSpeed
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		speedSpinner.setAdapter(dataAdapterSpeed);
		speedSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The item is read from the adapter rather than the row view, so velocita
						// gets the numeric value and not the label text.
						ResourceSpinner itemSelected = (ResourceSpinner) parent
								.getItemAtPosition(position);
						if (itemSelected != null)
							velocita = itemSelected.value;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		// spinner drop down elements
		sizeSpinner = (Spinner) findViewById(R.id.spinner_size_playlist_edit);

		// spinner drop down elements
		List<String> list = new ArrayList<String>();
		// Sizes run from 10 to 50 in steps of 5. A stored size is matched by string, so "25"
		// selects position 3, and a value not in this list gives -1.
		list.add("10");
		list.add("15");
		list.add("20");
		list.add("25");
		list.add("30");
		list.add("35");
		list.add("40");
		list.add("45");
		list.add("50");

		// crea una array adapter
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		// drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attach data adapter to spinner
		sizeSpinner.setAdapter(dataAdapter);

		// recupero i dati della riga dall'intent
		objIntent = getIntent();
		// The id read here is read from the intent again when saving or deleting, so both paths
		// act on the entry this screen was opened for.
		dataplaylistId = objIntent.getStringExtra("dataplaylistId");
		String nome = objIntent.getStringExtra("nome");
		String base = objIntent.getStringExtra("base");
		String testo = objIntent.getStringExtra("testo");
		datalist = objIntent.getStringExtra("datalist");
		nomeEdit.setText(nome);
		baseEdit.setText(base);
		testoEdit.setText(testo);

		// Spinner element
		spinnerHide2 = (Spinner) findViewById(R.id.spinner_hide2);
		// Loading spinner data from database
		List<String> listHide = controller.getAllLabelsDataList();
		// Creating adapter for spinner

		dataAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listHide);
		// Drop down layout style - list view with radio button
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		spinnerHide2.setAdapter(dataAdapter2);
		// datalist is the entry's list; a name not in the label list gives -1.
		spinnerHide2.setSelection(dataAdapter2.getPosition(datalist));

		// Reading the entry's info within its list
		HashMap<String, String> entry = controller
				.getInfoDataPlayList(dataplaylistId, datalist);
		// An empty map means no row was found. In that case the size and speed spinners keep their
		// first entries, and the list spinner keeps the selection made from the intent.
		if (entry.size() != 0) {
			sizeSpinner
					.setSelection(dataAdapter.getPosition(entry.get("size")));
			// getPosition compares list items for equality, so a probe is built from the stored
			// speed with no label. The stored speed must parse as an int, and the probe is found
			// only as far as ResourceSpinner's equality matches it.
			speedSpinner
					.setSelection(dataAdapterSpeed.getPosition(new ResourceSpinner(Integer.parseInt(entry.get("speed")), null)));
			// The list name from the database overrides the one from the intent that was selected
			// just above.
			spinnerHide2
					.setSelection(dataAdapter2.getPosition(entry.get("datalist")));
		}

	}
		
	public void modificaPlayList(View view){							
		
		// Ask the user to confirm the change
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle("Messaggio");
					alert.setMessage("Sei sicuro di Modificare?");
					alert.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// These map keys are what DBController.ModificaDataPlayList receives.
							// Size and list take the spinners' current text, and speed takes the
							// numeric value from velocita, e.g. "800000" for vel3.
							HashMap<String, String> queryValues = new HashMap<String, String>();
							// The views and the id are read again at click time, so edits made
							// after onCreate are included.
							nomeEdit = (EditText) findViewById(R.id.nome_edit_playlist);						
							baseEdit = (EditText) findViewById(R.id.base_edit_playlist);
							testoEdit = (EditText) findViewById(R.id.testo_edit_playlist);
							
							speedString = Integer.toString(velocita);
							
							objIntent = getIntent();
							dataplaylistId = objIntent.getStringExtra("dataplaylistId");
							
							queryValues.put("dataplaylistId", dataplaylistId);
							queryValues.put("nome", nomeEdit.getText().toString());
							queryValues.put("base", baseEdit.getText().toString());
							queryValues.put("testo", testoEdit.getText().toString());
							queryValues.put("size", sizeSpinner.getSelectedItem().toString());
							queryValues.put("speed", speedString);
							queryValues.put("datalist", spinnerHide2.getSelectedItem().toString());
							controller.ModificaDataPlayList(queryValues);
							// This resolves to the listener's own private callHomeActivity, which
							// opens ModificaPlayList, not the activity's method that opens
							// Database.
							callHomeActivity(view);
						
					}
					private void callHomeActivity(View view) {
						Intent objIntent = new Intent(
								getApplicationContext(), ModificaPlayList.class);
						startActivity(objIntent);
					}
					});
					// Cancelling only dismisses the dialog; nothing is written.
					alert.setNegativeButton("ESCI", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
					       	dialog.cancel(); 
							}
						});
					AlertDialog alertDialog = alert.create();
					alertDialog.show();
	}
	
	public void eliminaPlayList(View view) {	
		// Ask the user to confirm the deletion
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Messaggio");
		alert.setMessage("Sei sicuro di Eliminare?");
		alert.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				objIntent = getIntent();
				dataplaylistId = objIntent.getStringExtra("dataplaylistId");
				// Deletion goes by id alone; the list name is not passed.
				controller.EliminaDataPlayList(dataplaylistId);
				callHomeActivity(view);
			}
			private void callHomeActivity(View view) {
				Intent objIntent = new Intent(
						getApplicationContext(), ModificaPlayList.class);
				startActivity(objIntent);
			}
		});
		alert.setNegativeButton("ESCI", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
		       	dialog.cancel(); 
				}
			});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	/**
	 * Both this method and callHomeActivity below return to the Database screen with a fresh
	 * intent.
	 */
	public void indietroModificaPlayList(View view) {
		Intent objIntent = new Intent(getApplicationContext(),Database.class);
		startActivity(objIntent);
	}
	
	public void callHomeActivity(View view){
		Intent objIntent = new Intent(getApplicationContext(),Database.class);
		startActivity(objIntent);
	}
	
	public void addBaseModifica(View view){    	
		// The picked path comes back through onActivityResult under REQUEST_PATH, while the text
		// picker below uses REQUEST_PATH2.
		Intent intent1 = new Intent(this, FileChooser.class);
    	startActivityForResult(intent1, REQUEST_PATH);
    }
	
	public void addTestoModifica(View view){    	
		Intent intent2 = new Intent(this, FileChooser2.class);
    	startActivityForResult(intent2, REQUEST_PATH2);
    }
	
	// Intercetto il risultato
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PATH) {
			if (resultCode == RESULT_OK) {
				// The extension is whatever follows the last dot, so "song.mp3" gives "mp3". A
				// name with no dot gives lastIndexOf -1, so the whole name is compared. The check
				// is case-sensitive, so "SONG.MP3" is rejected and the field is cleared.
				curFileName = data.getStringExtra("GetFileName");
				String ext = curFileName.substring((curFileName.lastIndexOf(".") + 1),
						curFileName.length());
				if (ext.equals("mp3") || ext.equals("wav")) {
					baseEdit.setText(curFileName);
				}else {
					Toast.makeText(getApplicationContext(), "Scegliere un file mp3 o wave", Toast.LENGTH_LONG).show();
					baseEdit.setText("");
				}
			}
		}
		
		if (requestCode == REQUEST_PATH2) {
			if (resultCode == RESULT_OK) {
				// The text picker follows the same rule but returns its path under a different
				// extra key, and only a lowercase "txt" extension is kept.
				curFileName2 = data.getStringExtra("GetFileName2");
				String ext2 = curFileName2.substring((curFileName2.lastIndexOf(".") + 1),
						curFileName2.length());
				if (ext2.equals("txt")) {
					testoEdit.setText(curFileName2);
				}else {
					Toast.makeText(getApplicationContext(), "Scegliere un file txt", Toast.LENGTH_LONG).show();
					testoEdit.setText("");
				}
			}
		}
	}
	
}
