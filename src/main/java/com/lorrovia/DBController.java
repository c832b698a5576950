/*
 * Keeps the songs, the named lists and the playlist entries in three SQLite tables. Every write
 * goes through salva, which inserts or updates depending on whether the map holds the id key.
 * Every read goes through query, which turns each row into a map from column name to text.
 * Playlist entries copy a song's columns and refer to their list by name, not by id. For that
 * reason, renaming or deleting a list updates or deletes the matching entries first.
 */
package com.lorrovia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLite store of the songs (datasong), the lists (datalist) and the playlist entries
 * (dataplaylist) that put a song's values into a list by its name. Rows come back as maps from
 * column name to string value.
 */
public class DBController extends SQLiteOpenHelper {

	/**
	 * The constructor and BackUp both use this name, so the copied file is the live database.
	 */
	public static final String DATABASE_NAME = "lorrovia.db";

	public DBController(Context applicationcontext) {
		// Version 1 with an empty onUpgrade, so raising the version would leave the tables
		// unchanged.
		super(applicationcontext, DATABASE_NAME, null, 1);
		// One file holds all the data, so BackUp can copy it whole.
		setWriteAheadLoggingEnabled(false);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Every column but the id is TEXT, so numbers such as speed are read back as strings.
		database.execSQL("CREATE TABLE datasong (datasongId INTEGER PRIMARY KEY, nome TEXT, base TEXT, testo TEXT, size TEXT, speed TEXT)");
		database.execSQL("CREATE TABLE datalist (datalistId INTEGER PRIMARY KEY, datalist TEXT)");
		// Entries duplicate the song columns rather than referring to datasongId, and the datalist
		// column holds a list's name.
		database.execSQL("CREATE TABLE dataplaylist (dataplaylistId INTEGER PRIMARY KEY, nome TEXT, base TEXT, testo TEXT, size TEXT, speed TEXT, datalist TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	// SONGS
	public void InserisciDataSong(HashMap<String, String> queryValues) {
		salva("datasong", "datasongId", queryValues);
	}

	/**
	 * This only updates when the map carries "datasongId"; without that key it inserts a new song.
	 */
	public void ModificaDataSong(HashMap<String, String> queryValues) {
		salva("datasong", "datasongId", queryValues);
	}

	public void EliminaDataSong(String id) {
		// Playlist entries made from this song hold their own copies, so deleting the song leaves
		// them in place.
		getWritableDatabase().delete("datasong", "datasongId=?", new String[] { id });
	}

	public ArrayList<HashMap<String, String>> getAllDataSong() {
		return query("SELECT * FROM datasong ORDER BY nome");
	}

	public HashMap<String, String> getInfoDataSong(String id) {
		// rawQuery cannot bind a null argument, so String.valueOf turns a null id into the text
		// "null". That text matches no integer key, so first returns an empty map.
		return first(query("SELECT * FROM datasong WHERE datasongId=?", String.valueOf(id)));
	}

	// LISTS
	public void InserisciDataList(HashMap<String, String> queryValues) {
		salva("datalist", "datalistId", queryValues);
	}

	/** Renames a list; its entries find it by name, so they are renamed with it. */
	public void ModificaDataList(HashMap<String, String> queryValues) {
		// This must run before salva, because the subquery reads the list's old name. For example,
		// renaming list 3 from "Live" to "Tour" moves every "Live" entry to "Tour". If salva ran
		// first, the subquery would return "Tour" and no entry would change.
		getWritableDatabase().execSQL("UPDATE dataplaylist SET datalist=? WHERE datalist=(SELECT datalist FROM datalist WHERE datalistId=?)",
				new String[] { queryValues.get("datalist"), queryValues.get("datalistId") });
		salva("datalist", "datalistId", queryValues);
	}

	/** Deletes a list together with its entries. */
	public void EliminaDataList(String id) {
		SQLiteDatabase database = getWritableDatabase();
		// Entries go first, for the same reason as in the rename: the subquery needs the list row
		// that the next line deletes.
		database.execSQL("DELETE FROM dataplaylist WHERE datalist=(SELECT datalist FROM datalist WHERE datalistId=?)", new String[] { id });
		database.delete("datalist", "datalistId=?", new String[] { id });
	}

	public ArrayList<HashMap<String, String>> getAllDataList() {
		// No ORDER BY, so rows come in whatever order SQLite returns them.
		return query("SELECT * FROM datalist");
	}

	public List<String> getAllLabelsDataList() {
		List<String> labels = new ArrayList<String>();
		// Ordering by id keeps spinner positions in creation order.
		for (HashMap<String, String> row : query("SELECT datalist FROM datalist ORDER BY datalistId")) {
			labels.add(row.get("datalist"));
		}
		return labels;
	}

	// PLAYLIST ENTRIES
	public void InserisciDataPlayList(HashMap<String, String> queryValues) {
		salva("dataplaylist", "dataplaylistId", queryValues);
	}

	public void ModificaDataPlayList(HashMap<String, String> queryValues) {
		salva("dataplaylist", "dataplaylistId", queryValues);
	}

	public void EliminaDataPlayList(String id) {
		getWritableDatabase().delete("dataplaylist", "dataplaylistId=?", new String[] { id });
	}

	public ArrayList<HashMap<String, String>> getAllDataPlayList(String datalist) {
		// Entries come back in insertion order. A null list name becomes the text "null" and
		// matches nothing.
		return query("SELECT * FROM dataplaylist WHERE datalist=? ORDER BY dataplaylistId", String.valueOf(datalist));
	}

	/** One entry, found only within the named list. */
	public HashMap<String, String> getInfoDataPlayList(String id, String datalist) {
		// Both conditions must hold, so an id that belongs to another list gives an empty map.
		return first(query("SELECT * FROM dataplaylist WHERE dataplaylistId=? AND datalist=?",
				String.valueOf(id), String.valueOf(datalist)));
	}

	/** Inserts the row, or updates it when the map holds its id. */
	private void salva(String table, String idKey, HashMap<String, String> queryValues) {
		// Every key except the id becomes a column value, so map keys must be column names of the
		// table.
		ContentValues values = new ContentValues();
		for (Map.Entry<String, String> entry : queryValues.entrySet()) {
			if (!entry.getKey().equals(idKey)) {
				values.put(entry.getKey(), entry.getValue());
			}
		}
		SQLiteDatabase database = getWritableDatabase();
		// The test is for the key, not its value. A key present with a null value still takes the
		// update branch.
		if (queryValues.containsKey(idKey)) {
			database.update(table, values, idKey + "=?", new String[] { queryValues.get(idKey) });
		} else {
			database.insert(table, null, values);
		}
	}

	private ArrayList<HashMap<String, String>> query(String sql, String... args) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// SELECT * makes the id part of every map, which callers such as DataPlayList rely on.
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Values are read as text, and SQL NULLs become null map values.
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			rows.add(map);
		}
		// Only the cursor is closed, and the helper keeps its database open for later calls.
		cursor.close();
		return rows;
	}

	private static HashMap<String, String> first(ArrayList<HashMap<String, String>> rows) {
		// An empty map instead of null lets callers call get directly, which then returns null for
		// every key.
		return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
	}
}
