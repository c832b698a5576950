/*
 * Lets the user pick a list name from a spinner filled by DBController, then shows that list's
 * entries as rows when the open button is pressed. Tapping a row copies the values shown in its
 * text views into intent extras and starts MainActivity with them. The back button and the back
 * key both start activities with REORDER_TO_FRONT instead of finishing this one.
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
import java.util.HashMap;
import java.util.List;

public class PlayList2 extends ListActivity {
			
	// Dichiaro le variabili	
		TextView dataplaylistIdText;
		TextView nomeText;
		TextView baseText;
		TextView testoText;	
		TextView sizeText;
		TextView speedText;
		TextView datalistId;
		TextView datalist;
		TextView listText;
		
		Spinner spinner;
		ListView listView;
		
		ListView lv;
		Intent objIntent;
		
		DBController controller = new DBController(this);
		ArrayList<HashMap<String, String>> entries;
		Intent intent;
		String list;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		//Create the view from XML
		setContentView(R.layout.playlist2);
		
		// This replaces the controller created by the field initializer, and later queries go
		// through this one.
		controller = new DBController(this);				
		
		spinner = (Spinner) findViewById(R.id.spinner1);
		// Loading spinner data from database
		List<String> list = controller.getAllLabelsDataList();								
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);				
		
	}
	
	public void openPlayList2(View view){	
		
		// The selected label is the list name passed to getAllDataPlayList, and it is also shown
		// in a toast.
		String selectedItem = (String) spinner.getSelectedItem();				
		Toast.makeText(getApplicationContext(), selectedItem, Toast.LENGTH_LONG).show();
		
		// An empty result clears the rows of the previous list.
		ArrayList<HashMap<String, String>> entries = controller.getAllDataPlayList(selectedItem);
		if (entries.size() != 0) {
			lv = getListView();
			// A new listener is set each time a list is opened, replacing the one from the
			// previous list.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {					
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {						
					// Recupero elementi dalla riga
					dataplaylistIdText = (TextView) view
							.findViewById(R.id.dataplaylistIdText2);
					nomeText = (TextView) view
							.findViewById(R.id.nomeText3);
					baseText = (TextView) view
							.findViewById(R.id.baseText3);
					testoText = (TextView) view
							.findViewById(R.id.testoText3);				
					sizeText = (TextView) view
							.findViewById(R.id.sizeText3);
					speedText = (TextView) view
							.findViewById(R.id.speedText3);
					listText = (TextView) view
							.findViewById(R.id.datalistText3);
					
					// These values come from the tapped row's text views. They are the strings the
					// adapter bound from the entry map, not a new database read.
					String valId = dataplaylistIdText.getText().toString();
					String valNome = nomeText.getText().toString();
					String valBase = baseText.getText().toString();
					String valTesto = testoText.getText().toString();
					String valSize = sizeText.getText().toString();
					String valSpeed = speedText.getText().toString();
					String valList = listText.getText().toString();
					
					Intent objIndent = new Intent(getApplicationContext(),MainActivity.class);							
					objIndent.putExtra("dataplaylistId", valId);
					objIndent.putExtra("nome", valNome);
					objIndent.putExtra("base", valBase);
					objIndent.putExtra("testo", valTesto);
					objIndent.putExtra("size", valSize);
					objIndent.putExtra("speed", valSpeed);
					objIndent.putExtra("datalist", valList);
					// The list name is sent twice, under "datalist" and under "prova".
					objIndent.putExtra("prova", valList);
					
					startActivity(objIndent);	

				}
			});

			// Keys and view ids pair up by position, so the nth key's value goes into the nth id.
			// Both arrays must stay in the same order and have the same length.
			ListAdapter adapter = new SimpleAdapter(PlayList2.this, entries,
					R.layout.row_dataplaylist2, new String[] { "dataplaylistId", "nome", "base", "testo", "size", "speed", "datalist" },
					new int[] { R.id.dataplaylistIdText2, R.id.nomeText3, R.id.baseText3, R.id.testoText3, R.id.sizeText3, R.id.speedText3, R.id.datalistText3 });

			// SimpleAdapter is a BaseAdapter, which the cast on the next line relies on.
			setListAdapter(adapter);
			((BaseAdapter) adapter).notifyDataSetChanged();
		} else {
			setListAdapter(null);
		}

	}

		
	public void indietroPlayList2(View view){																									
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		objIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);		
		startActivity(objIntent);	
	}
	
	@Override
	public void onBackPressed() {			
		// Instead of the default finish, this starts PlayList2 with REORDER_TO_FRONT, so an
		// existing instance is brought forward rather than a new one being created.
		Intent objIntent = new Intent(getApplicationContext(), PlayList2.class);
		objIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(objIntent);
	}	
}
