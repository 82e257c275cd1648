// Stand-in for Google Play services analytics' Tracker, which no reachable registry serves:
// it sends no hit anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setScreenName(String the_screenName) {
    }

    public void send(Map<String, String> the_hit) {
    }
}
