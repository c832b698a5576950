/*
 * Gives screen tests shared helpers under Robolectric. start builds an activity and follow starts
 * the next activity the app launched, after checking its class. click and clickRow press views and
 * then drain the main looper so posted work finishes. confirm presses OK on the newest dialog.
 * file writes fixtures under external storage, and row builds the maps DBController takes.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

/** Steps a person takes on the screens, run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The helper opens the application's database. DBControllerTest's expected ids starting at 1
     * depend on each test beginning with empty tables.
     */
    final DBController db = new DBController(app);

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the activity that the last step started, checking that it is the expected one. */
    <T extends Activity> T follow(Class<T> screen) {
        // The next started intent is taken from the shadow application's queue. If none was
        // started it is null, and getComponent throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Clicks the view of the screen (or dialog) that shows this text. */
    static void click(Activity screen, String text) {
        find(screen.getWindow().getDecorView(), text).performClick();
        // Draining the looper lets posted work, such as showing a confirmation dialog, finish
        // before the next step.
        idle();
    }

    static View find(View view, String text) {
        // contentEquals compares characters, so styled text matches plain text too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first in child order, so the first matching view wins, and null
        // means no match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void clickRow(ListView list, int position) {
        // The row view comes from the adapter, and the position doubles as the id passed to the
        // item-click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File file(String name, byte[] content) throws IOException {
        // External storage is the same root that FileChooser opens and that BackUp writes to.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    static HashMap<String, String> row(String... keysAndValues) {
        HashMap<String, String> row = new HashMap<String, String>();
        // Arguments pair up as key and value, so row("nome", "A") maps nome to A, and an odd count
        // throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
