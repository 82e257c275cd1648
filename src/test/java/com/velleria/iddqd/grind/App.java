/*
 * Test helpers for the Robolectric tests: launch nulls four singletons' static instance fields and
 * then starts MainActivity, and keep seeds the kept history that the app reads when it starts. The
 * tests call keep before launch.
 */
package com.velleria.iddqd.grind;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: starts MainActivity as the app does, with none of the last test's single instances. */
public class App {
    public static MainActivity launch() {
        // Each listed class must declare a static field named instance. Nulling it makes the next
        // getInstance build a fresh object for the new activity, and a missing field fails the
        // test with an AssertionError.
        for (Class<?> single : new Class<?>[] {Storage.class, Navigator.class, Notifications.class, SocialManager.class}) {
            try {
                java.lang.reflect.Field instance = single.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Keeps past results as the app does, for the next launch. */
    public static void keep(String... results) {
        // Writes to the same preferences file that the tests read back through
        // activity.getPreferences.
        SharedPreferences.Editor kept = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit();
        // Stores a count, then one indexed key per result: keep("a", "b") writes count 2 plus
        // STORAGE_HISTORY + "0" and + "1". With no arguments it writes count 0.
        kept.putInt(Storage.STORAGE_HISTORY_COUNT, results.length);
        for (int i = 0; i < results.length; i++) {
            kept.putString(Storage.STORAGE_HISTORY + i, results[i]);
        }
        // commit writes synchronously, so a launch right after this sees the values.
        kept.commit();
    }

    public static String dialogTitle() {
        // Fails with a NullPointerException if no alert dialog has been shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    public static void idle() {
        // Runs the tasks queued on the main thread, such as dialog work posted by the code under
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
