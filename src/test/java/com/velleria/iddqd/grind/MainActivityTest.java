/*
 * Checks the screen right after launch: the grinder viewer's title, the first drawer entry's text
 * and the erase item in the options menu.
 */
package com.velleria.iddqd.grind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheGrinderScreen() {
        MainActivity activity = App.launch();
        assertEquals(activity.getString(R.string.viewer_grinder), activity.getActionBar().getTitle());
        ListView drawer = (ListView) activity.findViewById(R.id.side_menu);
        // The drawer has not been laid out, so the row is built straight from the adapter for
        // position 0 and its item_menu text is read.
        TextView entry = (TextView) drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.item_menu);
        assertEquals(activity.getString(R.string.menu_grinder), entry.getText().toString());
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.action_erase));
    }
}
