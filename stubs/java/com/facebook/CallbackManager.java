// Stand-in for the Facebook SDK's CallbackManager (the SDK can't load here): no Facebook
// activity ever answers, so it handles no result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int the_requestCode, int the_resultCode, Intent the_data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int the_requestCode, int the_resultCode, Intent the_data) {
                    // Always false, unlike the SDK's manager.
                    return false;
                }
            };
        }
    }
}
