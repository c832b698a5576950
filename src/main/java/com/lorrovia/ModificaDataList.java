/*
 * Edits one list row chosen by the "datalistId" and "datalist" extras. Save and delete each go
 * through conferma, and only the dialog's OK runs the controller call. That call is followed by a
 * jump to DataList. AggiungiDataList overrides the save path and hides delete, and it relies on
 * the same fields being set in onCreate.
 */
package com.lorrovia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

/**
 * Edit screen for one list, identified by the "datalistId" extra: rename or delete it after a
 * confirmation, then back to DataList.
 */
public class ModificaDataList extends Activity {
	/**
	 * Holds the intent that started this screen.
	 */
	Intent objIntent;
	EditText datalistEdit;
	DBController controller = new DBController(this);
	/**
	 * Stays null when the starting intent has no "datalistId" extra, as happens for
	 * AggiungiDataList.
	 */
	String datalistId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifica_datalist);
		datalistEdit = (EditText) findViewById(R.id.datalist_edit);
		objIntent = getIntent();
		// The id selects the row to change, and the name fills the field with its current value.
		datalistId = objIntent.getStringExtra("datalistId");
		datalistEdit.setText(objIntent.getStringExtra("datalist"));
	}

	public void modificaDataList(View view) {
		// Nothing is written until OK is pressed, and "Exit" leaves the list unchanged.
		conferma("Sei sicuro di Modificare?", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				HashMap<String, String> queryValues = new HashMap<String, String>();
				// The id key makes salva update rather than insert, and ModificaDataList also
				// renames the list's playlist entries.
				queryValues.put("datalistId", datalistId);
				queryValues.put("datalist", datalistEdit.getText().toString());
				controller.ModificaDataList(queryValues);
				indietroModificaDataList(view);
			}
		});
	}

	public void eliminaDataList(View view) {
		conferma("Sei sicuro di Eliminare?", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// This removes the list's playlist entries as well as the list row.
				controller.EliminaDataList(datalistId);
				indietroModificaDataList(view);
			}
		});
	}

	/**
	 * Both actions share this dialog: OK runs the given listener and the negative button only
	 * closes it.
	 */
	private void conferma(String message, DialogInterface.OnClickListener ok) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Messaggio");
		alert.setMessage(message);
		alert.setPositiveButton("OK", ok);
		alert.setNegativeButton("Exit", null);
		alert.create().show();
	}

	public void indietroModificaDataList(View view) {
		// A new DataList activity is started and this screen is not finished, so it stays on the
		// back stack.
		Intent objIntent = new Intent(getApplicationContext(), DataList.class);
		startActivity(objIntent);
	}
}
