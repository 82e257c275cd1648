/*
 * Runs as a test and prints what the first screen shows: the action bar title, each drawer entry's
 * text and the combo line.
 */
package com.velleria.iddqd.grind;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: launches MainActivity through the manifest and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void main() {
        // Calls Robolectric directly, so unlike App.launch it does not clear any singleton.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Title:  " + activity.getActionBar().getTitle());
        ListView drawer = (ListView) activity.findViewById(R.id.side_menu);
        // The drawer is not laid out, so each row is built from the adapter by position.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View entry = drawer.getAdapter().getView(i, null, drawer);
            System.out.println("Drawer: " + ((TextView) entry.findViewById(R.id.item_menu)).getText());
        }
        System.out.println("Combo line: " + ((TextView) activity.findViewById(R.id.tv_combo)).getText());
    }
}
