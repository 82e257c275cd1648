package com.velleria.iddqd.grind;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

/** Test helper: starts MainActivity as the app does, with none of the last test's single instances. */
public class App {
    public static MainActivity launch() {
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
