/*
 * Builds the intent the package manager reports as the app's launch intent and runs MainActivity
 * through setup with it. It then walks the window's view tree depth-first and prints one line per
 * visible leaf view, giving its class, its resource entry name and either its text or, for a
 * spinner, its item count.
 */
package com.lorrovia;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the launcher's part under Robolectric, opening the app's launch activity, and
 * prints what the screen shows. Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // The package manager resolves the launcher entry, so the activity receives the same
        // intent the launcher would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorrovia");
        View screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get()
                .getWindow().getDecorView();
        print(screen, "");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print an empty name instead of a resource lookup.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof Spinner ? " " + ((Spinner) view).getCount() + " items" : "";
        // A Spinner is a ViewGroup, but here it counts as a leaf, so it prints its item count and
        // its child views are not visited.
        if (!(view instanceof ViewGroup) || view instanceof Spinner) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
            return;
        }
        // Groups print no line of their own, and children get the same indent, so every leaf
        // prints at the same level.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
