// Stand-in for the Facebook SDK's FacebookException (the SDK can't load here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
