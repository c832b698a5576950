/*
 * A stateless hub screen. Each View-taking handler starts one activity: DataSong, DataList,
 * DataPlayList, ModificaPlayList or BackUp, or it goes back to MainActivity.
 */
package com.lorrovia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Database extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.database);
    }
    /**
     * Despite the name, this opens the DataSong list screen.
     */
    public void openAggiungiDataSong(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                DataSong.class);
        startActivity(objIntent);
    }
    public void openAggiungiDataList(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                DataList.class);
        startActivity(objIntent);
    }
    public void openAggiungiDataPlayList(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                DataPlayList.class);
        startActivity(objIntent);

    }
    public void openModificaPlayList(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                ModificaPlayList.class);
        startActivity(objIntent);

    }
    public void openBackUp(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                BackUp.class);
        startActivity(objIntent);
    }
    // torna indietro primapagina
    public void indietroDatabase(View view){
        Intent objIntent = new Intent(getApplicationContext(),
                MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
        // creating a new one. If none exists, a new one is started.
        objIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(objIntent);
    }
}
