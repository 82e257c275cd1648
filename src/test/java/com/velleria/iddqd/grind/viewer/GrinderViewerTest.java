/*
 * Drives the grinder screen by clicking its buttons and typing a level. It checks the vote the
 * test server receives, the history kept in preferences and the advice rows that the results
 * adapter builds from the current combo and level.
 */
package com.velleria.iddqd.grind.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velleria.iddqd.grind.App;
import com.velleria.iddqd.grind.HistoryItem;
import com.velleria.iddqd.grind.MainActivity;
import com.velleria.iddqd.grind.R;
import com.velleria.iddqd.grind.Server;
import com.velleria.iddqd.grind.Storage;
import com.velleria.iddqd.grind.adapter.ResultsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GrinderViewerTest {
    /**
     * Each test sets this field from App.launch before using the helpers below.
     */
    private MainActivity activity;

    /**
     * Clicks the button with the given id the given number of times.
     */
    private void tap(int button, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(button).performClick();
        }
    }

    private void level(String level) {
        ((EditText) activity.findViewById(R.id.et_level)).setText(level);
    }

    /**
     * Joins each row's text with a newline after it. Rows come from the adapter, so the list needs
     * no layout, and an empty list gives "".
     */
    private String advice() {
        ListView list = (ListView) activity.findViewById(R.id.results_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append('\n');
        }
        return rows.toString();
    }

    /**
     * Reads the same preferences that App.keep writes.
     */
    private SharedPreferences kept() {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    @Test
    public void realPlusVotesKeepsAndLoadsBackTheResult() throws Exception {
        try (Server server = new Server()) {
            activity = App.launch();
            tap(R.id.btn_fake_minus, 1);
            tap(R.id.btn_fake_plus, 4);
            level("7");
            // A real plus sends the combo "-++++", the level and the sign "+" as one exp value,
            // and keeps that same string as history entry 0.
            tap(R.id.btn_real_plus, 1);
            // Waits up to 10 seconds for the request to arrive.
            assertEquals("/api/grinder/v1/save.php?exp=-++++7+", server.next(10));
            assertEquals(1, kept().getInt("storage_history_count", 0));
            assertEquals("-++++7+", kept().getString("storage_history_0", null));
            // A new viewer loads the kept history, so four fake plus taps match the kept "-++++"
            // entry and show its extra "-" before the brackets.
            new GrinderViewer(activity, Storage.getInstance(activity)).start();
            tap(R.id.btn_fake_plus, 4);
            assertEquals("-[++++]: success for +7\n", advice());
        }
    }

    @Test
    public void realMinusWithoutLevelWarnsAndKeepsNothing() throws Exception {
        try (Server server = new Server()) {
            activity = App.launch();
            tap(R.id.btn_fake_plus, 2);
            tap(R.id.btn_real_minus, 1);
            // With no level typed, the real minus shows the wrong-level alert instead of voting.
            assertEquals(activity.getString(R.string.alert_wrong_level_title), App.dialogTitle());
            assertEquals(0, kept().getInt("storage_history_count", 0));
            // Nothing reaches the server within 2 seconds.
            assertNull(server.next(2));
        }
    }

    @Test
    public void fakeBackAndClearEditTheCombo() {
        activity = App.launch();
        TextView combo = (TextView) activity.findViewById(R.id.tv_combo);
        tap(R.id.btn_fake_plus, 2);
        tap(R.id.btn_fake_minus, 1);
        assertEquals("Combo: ++-", combo.getText().toString());
        tap(R.id.btn_back, 1);
        assertEquals("Combo: ++", combo.getText().toString());
        // Back on a cleared combo leaves it empty.
        tap(R.id.btn_clear, 1);
        tap(R.id.btn_back, 1);
        assertEquals("Combo: ", combo.getText().toString());
    }

    @Test
    public void adviceFollowsComboAndLevel() {
        // Three kept results. Only the first two end in "++++", so "+-+-5+" never shows for this
        // combo.
        App.keep("+++++3+", "-++++5-", "+-+-5+");
        activity = App.launch();
        tap(R.id.btn_fake_plus, 4);
        // Without a level the matches keep their history order: each row shows the unmatched part,
        // the matched rolls in brackets, and the outcome and level.
        assertEquals("+[++++]: success for +3\n-[++++]: fail for +5\n", advice());
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out at 480 by 800 makes the ListView create its child views, which
        // the child count then checks.
        screen.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        assertEquals(2, ((ListView) activity.findViewById(R.id.results_list)).getChildCount());
        level("5");
        // Typing 5 moves the level-5 result to the top.
        assertEquals("-[++++]: fail for +5\n+[++++]: success for +3\n", advice());
        tap(R.id.btn_fake_minus, 1);
        // The combo "++++-" matches no kept result, so the list empties.
        assertEquals("", advice());
    }

    @Test
    public void adviceRanksTheTypedLevelThenMoreRollsInCommon() {
        activity = App.launch();
        ArrayList<HistoryItem> history = new ArrayList<>();
        String long44 = "--------------------------------------------";
        for (String kept : new String[] {"--++++1+", "+++++3+", "-+++++1-", "++++2+", long44 + "++++9+"}) {
            history.add(new HistoryItem(kept));
        }
        ResultsAdapter adapter = new ResultsAdapter(activity, history);
        // Typed combo "--+++++" and level 2. Rolls in common are counted from the end: "-+++++"
        // shares 6, "+++++" shares 5, and "--++++", "++++" and the long one share 4 each.
        adapter.setState("--+++++", 2);
        ((ListView) activity.findViewById(R.id.results_list)).setAdapter(adapter);
        // Level 2 comes first, then 6 and 5 rolls in common, then the ties in history order. The
        // long entry's 44-dash unmatched part shows as "..." followed by its last 34 dashes.
        assertEquals("[++++]: success for +2\n[-+++++]: fail for +1\n[+++++]: success for +3\n--[++++]: success for +1\n..."
            + long44.substring(10) + "[++++]: success for +9\n", advice());
    }

    @Test
    public void eraseAsksFirst() {
        App.keep("++++3+");
        activity = App.launch();
        shadowOf(activity).clickMenuItem(R.id.action_erase);
        // The negative button keeps the single kept result, and only the positive button erases
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals(1, kept().getInt("storage_history_count", 0));
        shadowOf(activity).clickMenuItem(R.id.action_erase);
        assertEquals(activity.getString(R.string.alert_remove_db_title), App.dialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        // After erasing, the count reads 0 and the same combo gives no advice.
        assertEquals(0, kept().getInt("storage_history_count", 0));
        tap(R.id.btn_fake_plus, 4);
        assertEquals("", advice());
    }
}
