package com.lorrovia;

/**
 * FileChooser for the lyrics file: hands the path back in the extra "GetFileName2".
 */
public class FileChooser2 extends FileChooser {

	public FileChooser2() {
		extra = "GetFileName2";
	}
}
