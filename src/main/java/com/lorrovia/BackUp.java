/*
 * Backs the SQLite file up to external storage and restores it from there. Both buttons call copia
 * with swapped source and target. copia closes the helper's connection, rewrites the target's
 * bytes and reports the outcome in a toast.
 */
package com.lorrovia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Copies the database file to a backup file on external storage, and back.
 */
public class BackUp extends Activity {
	/**
	 * copia closes this helper before writing, so its connection is not left open over the file
	 * being replaced.
	 */
	DBController controller = new DBController(this);
	/**
	 * The backup path is fixed, so each backup replaces the previous one.
	 */
	File backup = new File(Environment.getExternalStorageDirectory(), "lorrovia_backup.db");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup);
	}

	public void backUp(View view) {
		// getDatabasePath returns the file SQLiteOpenHelper uses for this name, so the copy covers
		// all the data in one file.
		copia(getDatabasePath(DBController.DATABASE_NAME), backup, "BackUp salvato in " + backup);
	}

	public void ripristina(View view) {
		copia(backup, getDatabasePath(DBController.DATABASE_NAME), "Database ripristinato da " + backup);
	}

	/** Overwrites the target in place, so open connections read the new data. */
	private void copia(File from, File to, String fatto) {
		// Shown when the source file is absent, in which case nothing is copied and nothing is
		// closed.
		String messaggio = "Nessun file " + from;
		if (from.exists()) {
			controller.close();
			// This creates the target's folder if needed, for example the databases folder when
			// restoring before the database was ever opened.
			to.getParentFile().mkdirs();
			// FileOutputStream truncates the target, so a shorter source leaves no stale bytes
			// behind.
			try (OutputStream out = new FileOutputStream(to)) {
				Files.copy(from.toPath(), out);
				messaggio = fatto;
			} catch (IOException e) {
				// On failure the toast shows the exception text, and the target may already be
				// truncated.
				messaggio = e.toString();
			}
		}
		Toast.makeText(getApplicationContext(), messaggio, Toast.LENGTH_LONG).show();
	}

	public void indietroBackUp(View view) {
		Intent objIntent = new Intent(getApplicationContext(), Database.class);
		startActivity(objIntent);
	}
}
