/*
 * Edits or deletes one stored song record, chosen by the "datasongId" intent extra. onCreate fills
 * the speed and size spinners, loads the record through DBController and shows its values. The
 * base and text paths can't be typed; they are set only from the two file choosers, whose results
 * arrive in onActivityResult. Save and delete each ask for confirmation in a dialog before calling
 * the controller and opening DataSong. The field velocita links the speed spinner's listener to
 * the save handler.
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

public class ModificaDataSong extends Activity {
	Intent objIntent;
	EditText nomeEdit;
	EditText baseEdit;
	EditText testoEdit;
	Spinner sizeSpinner;
	Spinner speedSpinner;
	/**
	 * Built when the field is initialised, before onCreate runs, with this activity as its
	 * context.
	 */
	DBController controller = new DBController(this);
	String datasongId;
	/**
	 * Value of the last speed item reported by the spinner listener; the save handler turns it
	 * into the "speed" string.
	 */
	int velocita;
	String speedString;
	/**
	 * The two request codes tell onActivityResult which chooser sent a result back.
	 */
	private static final int REQUEST_PATH = 1;
	String curFileName;
	private static final int REQUEST_PATH2 = 2;
	String curFileName2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifica_datasong);
		nomeEdit = (EditText) findViewById(R.id.nome_edit_datasong);
		
		baseEdit = (EditText) findViewById(R.id.base_edit_datasong);
		// Disabled so the base path can only be filled from the chooser result, which is checked
		// for an mp3 or wav extension.
		baseEdit.setEnabled(false);
		
		testoEdit = (EditText) findViewById(R.id.testo_edit_datasong);
		testoEdit.setEnabled(false);
		
		// Ten speed choices with values from 1000000 down to 100000, in steps of 100000;
		// ArrayAdapter shows each entry through its toString.
		ResourceSpinner[] resources = new ResourceSpinner[10];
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

		speedSpinner = (Spinner) findViewById(R.id.spinner_speed_datasong_edit);
		ArrayAdapter<ResourceSpinner> dataAdapterSpeed = new ArrayAdapter<ResourceSpinner>(this,android.R.layout.simple_spinner_item, resources);
		dataAdapterSpeed.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        speedSpinner.setAdapter(dataAdapterSpeed);
        
        // Spinner reports its initial selection too, so velocita becomes the selected speed once
        // the screen lays out, even if the user never touches it.
        speedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ResourceSpinner itemSelected = (ResourceSpinner)(parent.getItemAtPosition(position));
                 if(itemSelected != null){
                 velocita = itemSelected.value;
                 }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
		});

		sizeSpinner = (Spinner) findViewById(R.id.spinner_size_datasong_edit);
		
		// Sizes are kept as strings, so a stored "size" must match one exactly to be found; for
		// example "25" is at position 3.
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
    
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(dataAdapter);
        
        
		objIntent = getIntent();
		//Ottengo dall'intent la variabile che gli ho passato col putExtra
		datasongId =  objIntent.getStringExtra("datasongId");		
									
		// An empty map leaves the fields blank and both spinners on their first entries.
		HashMap<String, String> song = controller.getInfoDataSong(datasongId);
		//Imposto i dati che mi ha inviato l'altra activity
		if (song.size() != 0) {		
			nomeEdit.setText(song.get("nome"));
			baseEdit.setText(song.get("base"));
			testoEdit.setText(song.get("testo"));
			// ArrayAdapter.getPosition returns -1 when the stored size is not in the list.
			sizeSpinner.setSelection(dataAdapter.getPosition(song.get("size")));
			// The stored speed is parsed and wrapped in a probe with a null label, and getPosition
			// finds it through equals, so the match depends on how ResourceSpinner defines
			// equality; a speed that is not an integer string throws NumberFormatException.
			speedSpinner.setSelection(dataAdapterSpeed.getPosition(new ResourceSpinner(Integer.parseInt(song.get("speed")), null)));
		}		
	}
		
			/**
			 * Nothing is written until the user presses OK in the confirmation dialog.
			 */
			public void modificaDataSong(View view) {
			    AlertDialog.Builder alert = new AlertDialog.Builder(this);
			    alert.setTitle("Messaggio");
			    alert.setMessage("Sei sicuro di Modificare?");
			    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			            HashMap<String, String> queryValues = new HashMap<String, String>();
					    nomeEdit = (EditText) findViewById(R.id.nome_edit_datasong);
					    baseEdit = (EditText) findViewById(R.id.base_edit_datasong);
					    testoEdit = (EditText) findViewById(R.id.testo_edit_datasong);
					    speedString = Integer.toString(velocita);
					    
					    //Il valore dello spinner ce l'ho sempre quello ultimo, se nn l'ho cambiato
						objIntent = getIntent();
						// The id is read again from the launching intent, so the update targets
						// the same record that was loaded in onCreate.
						datasongId = objIntent.getStringExtra("datasongId");							
										
						//Imposto la chiave che passo al controller e lo imposto a quello che ho preso dall'altra Activity
						queryValues.put("datasongId", datasongId);
						queryValues.put("nome", nomeEdit.getText().toString());
						queryValues.put("base", baseEdit.getText().toString());
						queryValues.put("testo", testoEdit.getText().toString());
						// The selected size string, for example "30", is stored as it is shown.
						queryValues.put("size", sizeSpinner.getSelectedItem().toString());
						queryValues.put("speed", speedString);
						// The map keys must match the ones the controller reads; after the update
						// the user is sent on to DataSong.
						controller.ModificaDataSong(queryValues);
			            callHomeActivity(view);
			        }
			        // This private helper goes to DataSong, unlike the activity's public
			        // callHomeActivity, which opens Database.
			        private void callHomeActivity(View view) {
						Intent objIntent = new Intent(getApplicationContext(), DataSong.class);
						startActivity(objIntent);
			        }
			    });
			    
			    alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			            // Cancel only closes the dialog and leaves the record as it was.
			            dialog.cancel();
			        }
			    });
			    AlertDialog alertDialog = alert.create();
			    alertDialog.show();
		
					
		} //Chiusura del ModificaDataSong
			
			/**
			 * Works like the save flow: the record for the intent's id is deleted only after OK,
			 * and the user then goes to DataSong.
			 */
			public void eliminaDataSong(View view) {
			    AlertDialog.Builder alert = new AlertDialog.Builder(this);
			    alert.setTitle("Message");
			    alert.setMessage("Are you sure you Remove them?");
			    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			        	//Ottengo dall'intent precedente il contatto selezionato
						objIntent = getIntent();
						//Veriable contenente l'ID del contatto
						datasongId =  objIntent.getStringExtra("datasongId");
						controller.EliminaDataSong(datasongId);
						callHomeActivity(view);
			        }
			        private void callHomeActivity(View view) {
						Intent objIntent = new Intent(getApplicationContext(), DataSong.class);
						startActivity(objIntent);
			        }
			    });
			    
			    alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			            dialog.cancel();
			        }
			    });
			    AlertDialog alertDialog = alert.create();
			    alertDialog.show();
			}
			
			
			/**
			 * Leaves without saving and opens Database.
			 */
			public void indietroModificaDataSong(View view) {
			    	Intent objIntent = new Intent(getApplicationContext(), Database.class);
			        startActivity(objIntent);
			}
			
			public void callHomeActivity(View view) {
				Intent objIntent = new Intent(getApplicationContext(), Database.class);
				startActivity(objIntent);
	        }
			
			/**
			 * Opens the base-file chooser; its path comes back in onActivityResult under
			 * REQUEST_PATH.
			 */
			public void addBaseModifica(View view) {	    	
		    	Intent intent1 = new Intent(this, FileChooser.class);
		    	startActivityForResult(intent1, REQUEST_PATH);	
		    }
			
			/**
			 * Opens the text-file chooser; its path comes back under REQUEST_PATH2.
			 */
			public void addTestoModifica(View view) {	    	
		    	Intent intent2 = new Intent(this, FileChooser2.class);
		    	startActivityForResult(intent2, REQUEST_PATH2);	
		    }
			
			 /**
			  * If the result is not RESULT_OK, for example when the chooser is backed out of,
			  * neither field changes.
			  */
			 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				// The base-file chooser returns its path under the extra key "GetFileName".
				if (requestCode == REQUEST_PATH){
				    if(resultCode == RESULT_OK){
						curFileName = data.getStringExtra("GetFileName");
						// The extension is everything after the last dot: "song.mp3" gives "mp3".
						// A name with no dot gives lastIndexOf -1, so the whole name is compared
						// and rejected. The check is case-sensitive, so "SONG.MP3" is rejected.
						String extension = curFileName.substring(curFileName.lastIndexOf('.') + 1);
					    if((extension.equals("mp3"))||(extension.equals("wav")))
					    {
					    	baseEdit.setText(curFileName);
					    }
					    else
					    {
					    	Toast.makeText(getApplicationContext(), "Select an mp3 file or wave", Toast.LENGTH_LONG).show();
	               			// Clearing the field keeps a rejected path out of the next save.
	               			baseEdit.setText("");
					    }
				    }	
				}
				// The text-file chooser returns its path under the extra key "GetFileName2".
				if (requestCode == REQUEST_PATH2){
				    if(resultCode == RESULT_OK){
				    	curFileName2 = data.getStringExtra("GetFileName2");
				    	// Same extension rule as the base file, but only "txt" is accepted.
				    	String extension = curFileName2.substring(curFileName2.lastIndexOf('.') + 1);
				    	if(extension.equals("txt"))
				    	{
				    		testoEdit.setText(curFileName2);
				    	}
				    	else
				    	{
				    		Toast.makeText(getApplicationContext(), "Select an file txt", Toast.LENGTH_LONG).show();
		               		testoEdit.setText("");
				    	}
				    }
				}
			 }
}
