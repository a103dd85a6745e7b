/*
 * Relays both outcomes of a request unchanged to the wrapped callback, keeping the status code and
 * payload as received.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.baidu.commonx.base.app.ResultCallback;

class DelegateCallback implements ResultCallback {
    final ResultCallback delegate;
    final KaotiDetailManager owner;

    DelegateCallback(KaotiDetailManager owner, ResultCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        // A null delegate makes both methods do nothing, so a request can run with no one
        // listening.
        if (delegate != null) {
            delegate.onSuccess(statusCode, result);
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        if (delegate != null) {
            delegate.onFail(statusCode, error);
        }
    }
}
