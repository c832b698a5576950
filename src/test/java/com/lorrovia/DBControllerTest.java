/*
 * Checks DBController directly against the test database: playlist lookups are scoped to a list
 * name, and lookups for absent or null keys give empty maps or lists instead of failing.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DBControllerTest extends AppTest {

    @Test
    public void entryIsFoundOnlyWithinItsOwnList() {
        // In an empty table the two entries get ids 1 and 2.
        db.InserisciDataPlayList(row("nome", "A", "datalist", "Live"));
        db.InserisciDataPlayList(row("nome", "B", "datalist", "Tour"));
        assertEquals("A", db.getInfoDataPlayList("1", "Live").get("nome"));
        // Id 1 exists but belongs to "Live", so the lookup within "Tour" is empty.
        assertTrue(db.getInfoDataPlayList("1", "Tour").isEmpty());
        assertEquals(1, db.getAllDataPlayList("Tour").size());
    }

    @Test
    public void missingRowsGiveEmptyResults() {
        // Null arguments are bound as the text "null", which matches no row.
        assertTrue(db.getInfoDataPlayList(null, null).isEmpty());
        assertTrue(db.getInfoDataSong(null).isEmpty());
        assertTrue(db.getInfoDataSong("9").isEmpty());
        assertTrue(db.getAllDataPlayList("Live").isEmpty());
        // No list was inserted, so there are no labels.
        assertTrue(db.getAllLabelsDataList().isEmpty());
    }
}
