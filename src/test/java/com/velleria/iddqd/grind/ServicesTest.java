/*
 * Tests the app services: the wait screen's background task and minimum delay, the counter on
 * event notifications, version comparison and the update alert, the share dialog, and Storage's
 * preferences, private files and alerts for a missing or full card.
 */
package com.velleria.iddqd.grind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velleria.iddqd.grind.viewer.WaitScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Test
    public void waitScreenRunsItsTaskOffTheUiThreadForTheMinimumDelay() throws Exception {
        MainActivity activity = App.launch();
        WaitScreen screen = new WaitScreen(activity);
        CountDownLatch done = new CountDownLatch(1);
        // One-element arrays let the anonymous task write results that the test thread reads,
        // since captured locals must be effectively final.
        boolean[] offUiThread = new boolean[1];
        long[] doneAt = new long[1];
        screen.setMessage("Loading");
        screen.setTask(new WaitScreen.WaitScreenTask() {
            public void run() {
                offUiThread[0] = Looper.myLooper() != Looper.getMainLooper();
            }

            public void done() {
                doneAt[0] = Calendar.getInstance().getTimeInMillis();
                done.countDown();
            }
        }, 300);
        // The clock is read before start, so the measured time covers the whole wait.
        long start = Calendar.getInstance().getTimeInMillis();
        screen.start();
        assertEquals("Loading", ((TextView) activity.findViewById(R.id.wait_message)).getText().toString());
        // The wait screen shows version 1.0.0, which is also the version the update test compares
        // against.
        assertEquals("Version 1.0.0", ((TextView) activity.findViewById(R.id.wait_line4)).getText().toString());
        // done arrives from another thread, so the test waits on the latch for up to 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(offUiThread[0]);
        // run does nothing, yet done must come no sooner than 300 ms after start.
        assertTrue(doneAt[0] - start >= 300);
    }

    @Test
    public void eventNotificationCountsUntilTheNextActivation() {
        MainActivity activity = App.launch();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two calls with 2 and 3 add up in one notification under id 2, which shows 5 in its text
        // and in its number field.
        Notifications.getInstance(activity).runEventNotification(2);
        Notifications.getInstance(activity).runEventNotification(3);
        Notification posted = shadowOf(manager).getNotification(2);
        assertEquals("New events: 5", shadowOf(posted).getContentText().toString());
        assertEquals(5, posted.number);
        ((ListView) activity.findViewById(R.id.side_menu)).performItemClick(null, 0, 0);
        // Activating a viewer from the drawer cancels the notification and resets the count, so
        // the next call with 1 shows 1 rather than 6.
        assertEquals(0, shadowOf(manager).size());
        Notifications.getInstance(activity).runEventNotification(1);
        assertEquals("New events: 1", shadowOf(shadowOf(manager).getNotification(2)).getContentText().toString());
    }

    @Test
    public void updateIsRequiredOnlyForANewerVersion() {
        // The activity serves as the Context, and its version is 1.0.0.
        Context context = App.launch();
        // Newer in any part means an update: 1.0.1, 1.1 and 2 are all newer. An equal version, an
        // older one and the shorter equal form 1.0 are not.
        assertTrue(UpdateUtils.isUpdateRequired(context, "1.0.1"));
        assertTrue(UpdateUtils.isUpdateRequired(context, "1.1"));
        assertTrue(UpdateUtils.isUpdateRequired(context, "2"));
        assertFalse(UpdateUtils.isUpdateRequired(context, "1.0.0"));
        assertFalse(UpdateUtils.isUpdateRequired(context, "0.9.9"));
        assertFalse(UpdateUtils.isUpdateRequired(context, "1.0"));
    }

    @Test
    public void updateAlertLeadsToTheStore() {
        MainActivity activity = App.launch();
        UpdateUtils.fireUpdateAlert(activity);
        App.idle();
        assertEquals(activity.getString(R.string.new_version_title), App.dialogTitle());
        // The positive button must start an activity whose data is the market link.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(Global.MARKET_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareShowsTheStoreLink() {
        MainActivity activity = App.launch();
        // Returns true and shows a dialog titled with the app name. Its message is the share text,
        // a newline and the web market link.
        assertTrue(SocialManager.getInstance(activity).fbShareStoreLink());
        assertEquals(activity.getString(R.string.app_name), App.dialogTitle());
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals(activity.getString(R.string.share_link_dialog) + "\n" + Global.MARKET_WEB_URL, message);
    }

    @Test
    public void storageKeepsPreferencesAndPrivateFiles() throws IOException {
        Storage storage = Storage.getInstance(App.launch());
        storage.setString("name", "grinder");
        storage.setInt("count", 3);
        assertEquals("grinder", storage.getString("name", ""));
        assertEquals(3, storage.getInt("count", 0));
        // Registers a total, free and available count of 100 blocks for the external directory, so
        // the file write has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        // android.R.raw.loaderror is a platform raw resource, used only as content to copy into
        // the file.
        storage.createExternalStoragePrivateFile(android.R.raw.loaderror, "page.html");
        assertTrue(storage.hasExternalStoragePrivateFile("page.html"));
        assertNotEquals(0, storage.getExternalStoragePrivateFile("page.html").length());
        storage.deleteExternalStoragePrivateFile("page.html");
        assertFalse(storage.hasExternalStoragePrivateFile("page.html"));
    }

    @Test
    public void storageAlertsWhenTheCardIsMissingOrFull() throws IOException {
        MainActivity activity = App.launch();
        Storage storage = Storage.getInstance(activity);
        storage.showNoSDCardAlert();
        assertEquals(activity.getString(R.string.error_no_sdcard_title), App.dialogTitle());
        // One available block of Robolectric's 4096 bytes: a request for 4096 bytes fits and
        // returns false with no alert, while 4097 does not fit, so it shows the alert and returns
        // true.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1);
        assertFalse(storage.showNoSpaceLeftOnSDCardAlert(4096));
        assertTrue(storage.showNoSpaceLeftOnSDCardAlert(4097));
        assertEquals(activity.getString(R.string.error_no_space_left_sdcard_title), App.dialogTitle());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        // With no space at all, reset clears the earlier dialog so the title check sees only the
        // alert raised by the create call.
        ShadowAlertDialog.reset();
        storage.createExternalStoragePrivateFile(android.R.raw.loaderror, "page.html");
        assertEquals(activity.getString(R.string.error_no_space_left_sdcard_title), App.dialogTitle());
        // The write does not go through, so the file reads as 0 bytes long.
        assertEquals(0, storage.getExternalStoragePrivateFile("page.html").length());
    }
}
