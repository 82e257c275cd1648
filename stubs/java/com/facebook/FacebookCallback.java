// Stand-in for the Facebook SDK's FacebookCallback (the SDK can't load here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT the_result);

    void onCancel();

    void onError(FacebookException the_error);
}
