// Stand-in for Google Play services analytics, which no reachable registry serves: a plain
// analytics object that lets the app's code run and sends nothing anywhere.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context the_context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The config resource is ignored here, unlike the SDK.
     */
    public Tracker newTracker(int the_configResId) {
        return new Tracker();
    }

    public Tracker newTracker(String the_trackingId) {
        return new Tracker();
    }

    public void reportActivityStart(Activity the_activity) {
    }

    public void reportActivityStop(Activity the_activity) {
    }
}
