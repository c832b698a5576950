/*
 * Loads every data list from DBController, sorts the rows by their "datalist" text and shows them
 * through a SimpleAdapter. Tapping a row sends that row's id and text as extras to
 * ModificaDataList. Two View-taking handlers open AggiungiDataList or start Database.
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

public class DataList extends ListActivity {

    TextView datalistIdText;
    TextView datalistText;
    ListView lv;
    /**
     * The field initializer builds one DBController, and onCreate then replaces it with a second
     * one; both get this activity as context.
     */
    DBController controller = new DBController(this);
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datalist);
        controller = new DBController(this);
        final ArrayList<HashMap<String, String>> lists = controller.getAllDataList();
        // The order comes from String.compareTo, so it is case-sensitive: "Zeta" sorts before
        // "alpha" because uppercase letters have lower code points. If a map has no "datalist"
        // key, get returns null and compare throws.
        Collections.sort(lists, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> mapping1, HashMap<String, String> mapping2) {
                return mapping1.get("datalist").
                        compareTo(mapping2.get("datalist"));
            }
        });
        // When the query returns no rows, neither the click listener nor the adapter is set.
        if(lists.size()!=0){
            lv=getListView();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Values are read back from the row's text views, not from lists, so
                    // only the fields bound by the adapter below can be sent.
                    datalistIdText =(TextView) view.findViewById(R.id.datalistIdText);
                    datalistText =(TextView) view.findViewById(R.id.datalistText);
                    String valId = datalistIdText.getText().toString();
                    String valList = datalistText.getText().toString();
                    Intent objIndent = new
                            Intent(getApplicationContext(),ModificaDataList.class);
                    objIndent.putExtra("datalistId", valId);
                    objIndent.putExtra("datalist", valList);
                    startActivity(objIndent);
                }
            });
            // The key array and the id array pair up by position: "datalistId" fills
            // R.id.datalistIdText and "datalist" fills R.id.datalistText. The click listener looks
            // up these same ids.
            ListAdapter adapter = new SimpleAdapter(
                    DataList.this,
                    lists,
                    R.layout.row_datalist,
                    new String[] { "datalistId","datalist" },
                    new int[] {R.id.datalistIdText, R.id.datalistText});
            setListAdapter(adapter);
        }
    }
    /**
     * Opens AggiungiDataList without extras.
     */
    public void openDataList(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                AggiungiDataList.class);
        startActivity(objIntent);
    }
    /**
     * Starts Database with no intent flags, while Database's own back handler uses
     * REORDER_TO_FRONT for MainActivity.
     */
    public void indietroDataList(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                Database.class);
        startActivity(objIntent);
    }
}
