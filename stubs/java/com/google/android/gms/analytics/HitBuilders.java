// Stand-in for Google Play services analytics' HitBuilders, which no reachable registry
// serves: a hit is an empty map of parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class AppViewBuilder {
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
