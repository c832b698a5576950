/*
 * Loads every song from DBController, sorts the songs by "nome" and binds six columns of each one
 * (id, nome, base, testo, size, speed) to the row views. A tap copies all six values from the
 * tapped row into extras for ModificaDataSong. The six TextView fields are reassigned on every tap
 * and are used only inside the listener. Two handlers open AggiungiDataSong or start Database.
 */
package com.lorrovia;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class DataSong extends ListActivity  {

    TextView datasongIdText;
    TextView nomeText;
    TextView baseText;
    TextView testoText;
    TextView sizeText;
    TextView speedText;
    ListView lv;
    /**
     * onCreate replaces this instance with a new DBController, so the one built here is not used
     * for the query.
     */
    DBController controller = new DBController(this);
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datasong);
        controller = new DBController(this);
        final ArrayList<HashMap<String, String>> songs = controller.getAllDataSong();
        // The comparison is case-sensitive, so "Zed" comes before "abc". If a song map has no
        // "nome" key, get returns null and compare throws.
        Collections.sort(songs, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> mapping1, HashMap<String, String> mapping2) {
                return mapping1.get("nome").
                        compareTo(mapping2.get("nome"));
            }
        });
        // With an empty song list, the screen gets no adapter and no click listener.
        if(songs.size()!=0){
            lv=getListView();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every value is read back from the tapped row's views, which the adapter below
                    // fills from the song's columns.
                    datasongIdText =(TextView) view.findViewById(R.id.datasongIdText);
                    nomeText=(TextView) view.findViewById(R.id.nomeText);
                    baseText=(TextView) view.findViewById(R.id.baseText);
                    testoText=(TextView) view.findViewById(R.id.testoText);
                    sizeText=(TextView) view.findViewById(R.id.sizeText);
                    speedText=(TextView) view.findViewById(R.id.speedText);
                    // size and speed travel as text copied from the row views, not as numbers, so
                    // whatever the row shows is exactly what gets sent.
                    String valId = datasongIdText.getText().toString();
                    String valNome = nomeText.getText().toString();
                    String valBase = baseText.getText().toString();
                    String valTesto = testoText.getText().toString();
                    String valSize = sizeText.getText().toString();
                    String valSpeed = speedText.getText().toString();
                    Intent objIndent = new
                            Intent(getApplicationContext(),ModificaDataSong.class);
                    // These extra keys use the same names as the map keys bound by the adapter
                    // below.
                    objIndent.putExtra("datasongId", valId);
                    objIndent.putExtra("nome", valNome);
                    objIndent.putExtra("base", valBase);
                    objIndent.putExtra("testo", valTesto);
                    objIndent.putExtra("size", valSize);
                    objIndent.putExtra("speed", valSpeed);
                    startActivity(objIndent);
                }
            });
            // The from and to arrays pair up by index, six keys to six view ids. The listener
            // reads those same six ids, so adding or removing a column means changing both places.
            ListAdapter adapter = new SimpleAdapter(
                    DataSong.this,
                    songs,
                    R.layout.row_datasong,
                    new String[] { "datasongId","nome","base","testo","size","speed" },
                    new int[] {R.id.datasongIdText, R.id.nomeText, R.id.baseText, R.id.testoText, R.id.sizeText, R.id.speedText});
            setListAdapter(adapter);
        }
    }
    /**
     * Opens AggiungiDataSong without extras.
     */
    public void openDataSong(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                AggiungiDataSong.class);
        startActivity(objIntent);
    }



    /**
     * Starts Database with no flags.
     */
    public void indietroDataSong(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                Database.class);
        startActivity(objIntent);
    }
}
