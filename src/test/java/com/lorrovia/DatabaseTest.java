/*
 * Drives the Database menu and its screens under Robolectric, using AppTest's helpers to start
 * screens, tap buttons or rows, follow into the screen just opened and confirm dialogs, then
 * checks the rows that db holds. Songs, lists and playlist entries are set up either directly
 * through db or through the add forms, and each test then edits or deletes them through the
 * screens. File fields are filled by pick, which plays the file chooser's part and returns its
 * result to the waiting form, so a form must have launched the chooser just before pick is called.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class DatabaseTest extends AppTest {

    @Test
    public void menuOpensEachScreenAndGoesBack() {
        // Tapping Database on the main screen is the way into the menu; follow then yields the
        // menu screen that tap opened.
        click(start(MainActivity.class, new Intent()), "Database");
        Database menu = follow(Database.class);
        // buttons and screens are parallel lists: the label at index i must open the class at
        // index i, and Indietro leads back to MainActivity. Adding a button means adding its
        // screen at the same index.
        List<String> buttons = Arrays.asList("Brani", "Liste", "Aggiungi a Lista", "Modifica PlayList", "BackUp", "Indietro");
        List<Class<? extends Activity>> screens = Arrays.asList(DataSong.class, DataList.class, DataPlayList.class,
                ModificaPlayList.class, BackUp.class, MainActivity.class);
        for (int i = 0; i < buttons.size(); i++) {
            // Each tap is followed at once so the screen it started is matched before the next tap
            // opens another one.
            click(menu, buttons.get(i));
            follow(screens.get(i));
        }
    }

    /** Runs the chooser that the form started, taps the named rows, and hands its result back. */
    static void pick(Activity form, String... rows) throws Exception {
        // The form must have called startActivityForResult just before; this takes that pending
        // request, whose intent names the chooser class.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // The chooser is started from the class named in the request's component, with the very
        // intent the form built, so any extras reach it; asSubclass fails early if that class is
        // not an Activity.
        FileChooser chooser = (FileChooser) start(
                Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent);
        for (String row : rows) {
            // The list is read again for each name because tapping a folder row replaces its
            // contents, so positions from the previous listing no longer hold.
            ListView list = chooser.getListView();
            int position = 0;
            // Rows are matched by exact adapter item text, searching from the top; for example
            // music/ and then a.mp3 are looked up in two successive listings.
            while (!row.equals(list.getAdapter().getItem(position))) {
                position++;
            }
            clickRow(list, position);
        }
        // The chooser's own result code and intent are delivered to the form as if the chooser had
        // finished, which is how the form's field gets filled.
        shadowOf(form).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void addSongWithPickedFilesThenListSortedByName() throws Exception {
        String track = file("music/a.mp3", new byte[1]).getPath();
        String lyrics = file("music/a.txt", new byte[1]).getPath();
        file("music/a.jpg", new byte[1]);
        // A song already stored as id 1 makes the one added through the form id 2, and gives the
        // list two names to sort.
        db.InserisciDataSong(row("nome", "Mike"));
        click(start(DataSong.class, new Intent()), "Aggiungi");
        AggiungiDataSong form = follow(AggiungiDataSong.class);
        form.nomeEdit.setText("Alfa");
        click(form, "Base");
        // Going into music/, back up with .., and in again checks that the parent row returns to a
        // listing where music/ is found.
        pick(form, "music/", "..", "music/", "a.mp3");
        click(form, "Testo");
        // Picking a .jpg for the lyrics field is refused with a toast and leaves the field empty;
        // the later pick of a.txt is the one that is kept.
        pick(form, "music/", "a.jpg");
        assertEquals("Select an file txt", ShadowToast.getTextOfLatestToast());
        assertEquals("", form.testoEdit.getText().toString());
        click(form, "Testo");
        pick(form, "music/", "a.txt");
        click(form, "Aggiungi");

        // size 10 and speed 1000000 were never typed in, so they are the values the add form
        // stores by itself.
        assertEquals(row("datasongId", "2", "nome", "Alfa", "base", track, "testo", lyrics, "size", "10", "speed", "1000000"),
                db.getInfoDataSong("2"));
        ListView songs = follow(DataSong.class).getListView();
        // Alfa sorts before Mike, so row 0 is the new song; the edit screen it opens must carry id
        // 2.
        clickRow(songs, 0);
        assertEquals("2", follow(ModificaDataSong.class).datasongId);
    }

    @Test
    public void editSongKeepsItsSpeedAndDeleteRemovesIt() {
        db.InserisciDataSong(row("nome", "Mike", "base", "/m.mp3", "testo", "/m.txt", "size", "30", "speed", "300000"));
        clickRow(start(DataSong.class, new Intent()).getListView(), 0);
        // The row tap passes the stored speed along as an extra, so the edit screen gets 300000
        // from the list.
        assertEquals("300000", shadowOf(app).peekNextStartedActivity().getStringExtra("speed"));
        ModificaDataSong form = follow(ModificaDataSong.class);
        form.nomeEdit.setText("Mike 2");
        click(form, "Modifica");
        confirm();
        // Only the name changed; base, testo, size and speed must survive the update unchanged.
        assertEquals(row("datasongId", "1", "nome", "Mike 2", "base", "/m.mp3", "testo", "/m.txt", "size", "30", "speed", "300000"),
                db.getInfoDataSong("1"));
        follow(DataSong.class);
        // The same form object is tapped again after the list screen was followed, so deleting
        // works from the already open edit screen.
        click(form, "Elimina");
        confirm();
        assertTrue(db.getAllDataSong().isEmpty());
    }

    @Test
    public void addRenameAndDeleteList() {
        click(start(DataList.class, new Intent()), "Aggiungi");
        AggiungiDataList add = follow(AggiungiDataList.class);
        add.datalistEdit.setText("Live");
        click(add, "Aggiungi");
        // The entry is stored under list name Live so the rename below can be checked against it.
        db.InserisciDataPlayList(row("nome", "A", "datalist", "Live"));
        clickRow(follow(DataList.class).getListView(), 0);
        ModificaDataList edit = follow(ModificaDataList.class);
        edit.datalistEdit.setText("Tour");
        click(edit, "Modifica");
        confirm();
        assertEquals(Arrays.asList("Tour"), db.getAllLabelsDataList());
        // Renaming the list also moves its entries: entry 1 is now found under Tour.
        assertEquals("A", db.getInfoDataPlayList("1", "Tour").get("nome"));
        follow(DataList.class);
        click(edit, "Elimina");
        confirm();
        assertTrue(db.getAllLabelsDataList().isEmpty());
        // Deleting a list also removes the entries that belonged to it.
        assertTrue(db.getAllDataPlayList("Tour").isEmpty());
    }

    @Test
    public void songsPutIntoAListShowInPlayList2() {
        db.InserisciDataSong(row("nome", "Mike", "base", "/m.mp3", "testo", "/m.txt", "size", "30", "speed", "300000"));
        db.InserisciDataSong(row("nome", "Alfa", "base", "/a.mp3", "testo", "/a.txt", "size", "20", "speed", "100000"));
        db.InserisciDataList(row("datalist", "Live"));
        db.InserisciDataList(row("datalist", "Tour"));
        click(start(Database.class, new Intent()), "Aggiungi a Lista");
        DataPlayList screen = follow(DataPlayList.class);
        // Position 1 is Tour, the second list stored, so songs tapped below go into Tour.
        screen.spinner.setSelection(1);
        clickRow(screen.getListView(), 0);
        // Row 0 is Alfa, not the first inserted Mike, so the song list is ordered by name; the
        // toast shows song and target list.
        assertEquals("Alfa -> Tour", ShadowToast.getTextOfLatestToast());
        clickRow(screen.getListView(), 1);

        PlayList2 playlist = start(PlayList2.class, new Intent());
        playlist.spinner.setSelection(1);
        click(playlist, "Apri");
        // Both tapped songs are now entries of Tour.
        assertEquals(2, playlist.getListView().getAdapter().getCount());
        clickRow(playlist.getListView(), 0);
        Intent entry = shadowOf(app).getNextStartedActivity();
        // Tapping the first entry starts the player with that entry's own size and lyrics path,
        // here Alfa's 20 and /a.txt.
        assertEquals(Arrays.asList("20", "/a.txt"), Arrays.asList(entry.getStringExtra("size"), entry.getStringExtra("testo")));
        // Mike was added second, so its entry is id 2 and carries a copy of every song field plus
        // the list name.
        assertEquals(row("dataplaylistId", "2", "nome", "Mike", "base", "/m.mp3", "testo", "/m.txt", "size", "30",
                "speed", "300000", "datalist", "Tour"), db.getInfoDataPlayList("2", "Tour"));
    }

    @Test
    public void editEntryKeepsItsSizeSpeedAndList() {
        // The songs hold size and speed values unlike entry B's, so the values asserted after the
        // edit can only come from the entry itself.
        db.InserisciDataSong(row("nome", "Mike", "size", "10", "speed", "1000000"));
        db.InserisciDataSong(row("nome", "Alfa", "size", "50", "speed", "100000"));
        db.InserisciDataList(row("datalist", "Live"));
        db.InserisciDataList(row("datalist", "Tour"));
        db.InserisciDataPlayList(row("nome", "A", "datalist", "Live", "size", "10", "speed", "1000000"));
        db.InserisciDataPlayList(row("nome", "B", "base", "/b.mp3", "testo", "/b.txt", "datalist", "Tour", "size", "30",
                "speed", "300000"));
        click(start(Database.class, new Intent()), "Modifica PlayList");
        ModificaPlayList entries = follow(ModificaPlayList.class);
        // Position 1 selects Tour, whose only entry is B, so row 0 below is B with id 2.
        entries.spinner.setSelection(1);
        click(entries, "Apri");
        clickRow(entries.getListView(), 0);
        ModificaPlayList2 edit = follow(ModificaPlayList2.class);
        edit.nomeEdit.setText("B2");
        click(edit, "Modifica");
        confirm();
        assertEquals(row("dataplaylistId", "2", "nome", "B2", "base", "/b.mp3", "testo", "/b.txt", "size", "30",
                "speed", "300000", "datalist", "Tour"), db.getInfoDataPlayList("2", "Tour"));
        // After a change the edit screen returns to the entry list; Elimina is then tapped on the
        // same edit screen.
        follow(ModificaPlayList.class);
        click(edit, "Elimina");
        confirm();
        assertTrue(db.getAllDataPlayList("Tour").isEmpty());
    }

    @Test
    public void backUpThenRestoreBringsOldDataBack() {
        click(start(Database.class, new Intent()), "BackUp");
        BackUp backup = follow(BackUp.class);
        click(backup, "Ripristina");
        // Restoring before any backup exists only shows a toast beginning with Nessun file.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nessun file"));
        db.InserisciDataSong(row("nome", "Mike"));
        click(backup, "BackUp");
        // Deleting after the backup means only the restore can make song 1 reappear with its name.
        db.EliminaDataSong("1");
        click(backup, "Ripristina");
        assertEquals("Mike", db.getInfoDataSong("1").get("nome"));
    }
}
