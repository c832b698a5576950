package com.lorrovia;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses storage from the external storage directory: a folder opens, ".." goes up a level, and
 * a file is handed back with RESULT_OK and its absolute path in the extra "GetFileName".
 */
public class FileChooser extends ListActivity {

	String extra = "GetFileName";
	ArrayList<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fill(Environment.getExternalStorageDirectory());
	}

	void fill(File dir) {
		setTitle(dir.getAbsolutePath());
		files.clear();
		ArrayList<String> names = new ArrayList<String>();
		if (dir.getParentFile() != null) {
			files.add(dir.getParentFile());
			names.add("..");
		}
		File[] list = dir.listFiles();
		if (list != null) {
			Arrays.sort(list);
			for (File file : list) {
				files.add(file);
				names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = files.get(position);
		if (file.isDirectory()) {
			fill(file);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(extra, file.getAbsolutePath()));
			finish();
		}
	}
}
