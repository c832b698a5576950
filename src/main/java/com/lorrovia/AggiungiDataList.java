/*
 * Reuses the list edit screen to create a list: after the inherited setup, the button is
 * relabelled and delete is hidden, and saving inserts a row directly instead of asking for
 * confirmation.
 */
package com.lorrovia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

/**
 * Add screen for a list: ModificaDataList's form, whose save inserts a new list.
 */
public class AggiungiDataList extends ModificaDataList {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((Button) findViewById(R.id.modifica_datalist)).setText("Aggiungi");
		// A list that does not exist yet has nothing to delete.
		findViewById(R.id.elimina_datalist).setVisibility(View.GONE);
	}

	@Override
	public void modificaDataList(View view) {
		// The map has no "datalistId" key, so DBController's salva takes the insert branch.
		HashMap<String, String> queryValues = new HashMap<String, String>();
		queryValues.put("datalist", datalistEdit.getText().toString());
		controller.InserisciDataList(queryValues);
		indietroModificaDataList(view);
	}
}
