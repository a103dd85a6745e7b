/*
 * Treats the status code of a success callback as the verdict. Only 0 reaches the delegate's
 * onSuccess; any other code turns into onFail with the same code and payload.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.baidu.commonx.base.app.ResultCallback;

class ResultDispatchCallback implements ResultCallback {
    final ResultCallback delegate;
    final KaotiDetailManager owner;

    ResultDispatchCallback(KaotiDetailManager owner, ResultCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (delegate != null) {

            if (statusCode == 0) {
                delegate.onSuccess(statusCode, result);
            } else {
                delegate.onFail(statusCode, result);
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        // Failures are forwarded as they are, and a null delegate silences both paths.
        if (delegate != null) {
            delegate.onFail(statusCode, error);
        }
    }
}
