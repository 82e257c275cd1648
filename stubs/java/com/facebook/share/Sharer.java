// Stand-in for the Facebook SDK's Sharer (the SDK can't load here).
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
