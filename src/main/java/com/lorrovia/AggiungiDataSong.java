/*
 * Reuses the song edit screen to create a song. After the inherited setup, the button is
 * relabelled and delete is hidden. Saving collects the form values into a map without an id,
 * inserts them through the controller and starts DataSong.
 */
package com.lorrovia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

/**
 * Add screen for a song: ModificaDataSong's form, choosers and spinners, whose save inserts a new
 * song and returns to DataSong.
 */
public class AggiungiDataSong extends ModificaDataSong {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((Button) findViewById(R.id.modifica_datasong)).setText("Aggiungi");
		// A song that does not exist yet has nothing to delete.
		findViewById(R.id.elimina_datasong).setVisibility(View.GONE);
	}

	@Override
	public void modificaDataSong(View view) {
		// With no "datasongId" key in the map, salva inserts a new row with a fresh id rather than
		// updating one.
		HashMap<String, String> queryValues = new HashMap<String, String>();
		queryValues.put("nome", nomeEdit.getText().toString());
		queryValues.put("base", baseEdit.getText().toString());
		queryValues.put("testo", testoEdit.getText().toString());
		// The size column stores the text form of the spinner's selected item.
		queryValues.put("size", sizeSpinner.getSelectedItem().toString());
		// The speed column is TEXT, so the numeric speed is stored as its decimal string.
		queryValues.put("speed", Integer.toString(velocita));
		controller.InserisciDataSong(queryValues);
		Intent objIntent = new Intent(getApplicationContext(), DataSong.class);
		startActivity(objIntent);
	}
}
