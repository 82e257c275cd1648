// Stand-in for the Facebook SDK, which can't load here (it needs support-v4 22.x, which no
// reachable registry serves): a plain stand-in that lets the app's code run.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * Does nothing, unlike the SDK, which sets itself up here.
     */
    public static void sdkInitialize(Context the_context) {
    }
}
