/*
 * Lets the user pick a list name from a spinner filled by DBController, load that list's entries
 * sorted by name, and open ModificaPlayList2 for a tapped row. onCreate only fills the spinner;
 * openPlayList2, run from a view, does the query, the sort and the binding to row_dataplaylist2.
 * It also attaches the row click listener that forwards the row's text as extras. The back handler
 * brings Database forward.
 */
package com.lorrovia;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ModificaPlayList extends ListActivity {
	Spinner spinner;
	ListView listView;
	ArrayList<HashMap<String, String>> entries;
	TextView nomeText;
	TextView baseText;
	TextView testoText;
	TextView sizeText;
	TextView speedText;
	TextView dataplaylistIdText;
	TextView datalistId;
	TextView datalist;
	Intent intent;
	/**
	 * This instance is replaced with a new one in onCreate.
	 */
	DBController controller = new DBController(this);
	String list;
	TextView listText;
	ListView lv;
	Intent objIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist2);
		controller = new DBController(this);
		spinner = (Spinner) findViewById(R.id.spinner1);
		
		// Loading spinner data from database
        List<String> list = controller.getAllLabelsDataList();
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter spinner
        spinner.setAdapter(dataAdapter);
	}
	
	/**
	 * Each call queries the list currently selected in the spinner and rebuilds the rows; the
	 * selected name is shown as a toast first.
	 */
	public void openPlayList2(View view){
		String selectedItem = (String) spinner.getSelectedItem();
		Toast.makeText(getApplicationContext(), selectedItem, Toast.LENGTH_LONG).show();
		ArrayList<HashMap<String, String>> entries = controller.getAllDataPlayList(selectedItem);
		
		// Sorts ascending by "nome" with String.compareTo, which is case-sensitive: "Zeta" comes
		// before "alpha" because upper-case letters have lower code points. An entry with no
		// "nome" throws NullPointerException.
		Collections.sort(entries, new Comparator<HashMap<String, String>>() {
	        @Override
	        public int compare(HashMap<String, String> mapping1, HashMap<String, String> mapping2) {
	            return mapping1.get("nome").compareTo(mapping2.get("nome"));	            
	        }
	    });
		// An empty result clears the rows of an earlier selection.
		if (entries.size() != 0) {
			lv = getListView();
			// The listener is set again on every load and replaces the previous one.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Values are read back from the tapped row's views rather than from
					// entries, so they are the strings the adapter bound.
					dataplaylistIdText = (TextView) view.findViewById(R.id.dataplaylistIdText2);
					nomeText = (TextView) view.findViewById(R.id.nomeText3);
					baseText = (TextView) view.findViewById(R.id.baseText3);
					testoText = (TextView) view.findViewById(R.id.testoText3);
					sizeText = (TextView) view.findViewById(R.id.sizeText3);
					speedText = (TextView) view.findViewById(R.id.speedText3);
					listText = (TextView) view.findViewById(R.id.datalistText3);
					
					String valId = dataplaylistIdText.getText().toString();
					String valNome = nomeText.getText().toString();
					String valBase = baseText.getText().toString();
					String valTesto = testoText.getText().toString();
					String valSize = sizeText.getText().toString();
					String valSpeed = speedText.getText().toString();
					String valList = listText.getText().toString();
					
					// Extra keys match the map keys used for binding, so ModificaPlayList2 gets
					// the same fields as the row.
					Intent objIndent = new Intent(getApplicationContext(), ModificaPlayList2.class);
					objIndent.putExtra("dataplaylistId", valId);
					objIndent.putExtra("nome", valNome);
					objIndent.putExtra("base", valBase);
					objIndent.putExtra("testo", valTesto);
					objIndent.putExtra("size", valSize);
					objIndent.putExtra("speed", valSpeed);
					objIndent.putExtra("datalist", valList);
					
					Toast.makeText(getApplicationContext(), valNome, Toast.LENGTH_LONG).show();
					
					startActivity(objIndent);

				}

			});
			// SimpleAdapter binds each key to the view id at the same index, for example "nome" to
			// nomeText3, which the click listener reads back.
			ListAdapter adapter = new SimpleAdapter(
					this, entries,
					R.layout.row_dataplaylist2,
					new String[] {"dataplaylistId", "nome", "base", "testo", "size", "speed", "datalist" }, new int[] {
							R.id.dataplaylistIdText2, R.id.nomeText3,
							R.id.baseText3, R.id.testoText3, R.id.sizeText3, R.id.speedText3, R.id.datalistText3});
			setListAdapter(adapter);
			((BaseAdapter) adapter).notifyDataSetChanged();
		} else {
			setListAdapter(null);
		}
	}

	public void indietroPlayList2(View view){
		Intent objIntent = new Intent(getApplicationContext(), Database.class);
		// REORDER_TO_FRONT brings an existing Database activity in the task forward instead of
		// stacking a new one.
		objIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(objIntent);
	}
}
