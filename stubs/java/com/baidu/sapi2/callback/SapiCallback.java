package com.baidu.sapi2.callback;

/**
 * Stand-in for the sign-in SDK's callback of an account service call (see README): onStart, then
 * onSuccess or onFailure, then onFinish.
 */
public interface SapiCallback<R> {
    void onStart();

    void onFinish();

    void onSuccess(R result);

    void onFailure(R result);
}
