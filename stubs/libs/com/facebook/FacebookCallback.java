// Stand-in for the Facebook SDK's FacebookCallback (facebook-core 5.x): result of a login or other SDK operation.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
