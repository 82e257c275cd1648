package com.velleria.iddqd.grind;

import android.widget.ListAdapter;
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
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Title:  " + activity.getActionBar().getTitle());
        ListAdapter menu = ((ListView) activity.findViewById(R.id.side_menu)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            System.out.println("Drawer: " + ((Navigator.NavigatorMenuItem) menu.getItem(i)).name);
        }
        System.out.println("Screen: " + ((TextView) activity.findViewById(R.id.tv_combo)).getText());
    }
}
