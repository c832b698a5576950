/*
 * Lets the user add songs to lists. The spinner holds the list names and the list view holds every
 * song. A tap copies the song's row, drops its id, tags it with the selected list name and inserts
 * it as a new playlist entry.
 */
package com.lorrovia;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Puts songs into a list: tapping a song adds an entry with its values under the list chosen in
 * the spinner.
 */
public class DataPlayList extends ListActivity {
	Spinner spinner;
	DBController controller = new DBController(this);
	ArrayList<HashMap<String, String>> songs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataplaylist);
		spinner = (Spinner) findViewById(R.id.spinner_datalist);
		// Labels come in list-id order from getAllLabelsDataList.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, controller.getAllLabelsDataList());
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);

		// Kept as a field so a tapped position maps back to the same row that the adapter shows.
		songs = controller.getAllDataSong();
		setListAdapter(new SimpleAdapter(this, songs, R.layout.row_datasong,
				new String[] { "datasongId", "nome" }, new int[] { R.id.datasongIdText, R.id.nomeText }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// A copy, so removing the id below does not change the row the adapter still displays.
		HashMap<String, String> queryValues = new HashMap<String, String>(songs.get(position));
		// Without the song's id the map has no "dataplaylistId" either, so salva inserts a new
		// entry with its own id.
		queryValues.remove("datasongId");
		// When no lists exist, the spinner has no selection, getSelectedItem returns null and the
		// entry is stored with a NULL list name.
		queryValues.put("datalist", (String) spinner.getSelectedItem());
		controller.InserisciDataPlayList(queryValues);
		Toast.makeText(getApplicationContext(), queryValues.get("nome") + " -> " + queryValues.get("datalist"),
				Toast.LENGTH_LONG).show();
	}

	public void indietroDataPlayList(View view) {
		Intent objIntent = new Intent(getApplicationContext(), Database.class);
		startActivity(objIntent);
	}
}
