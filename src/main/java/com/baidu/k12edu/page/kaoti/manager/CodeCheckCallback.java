/*
 * Wraps a ResultCallback so that a transport-level success still becomes a failure when the
 * response body carries a nonzero error code. Failures pass through unchanged.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;

class CodeCheckCallback implements ResultCallback {
    final ResultCallback delegate;
    final KaotiDetailManager owner;

    CodeCheckCallback(KaotiDetailManager owner, ResultCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (delegate != null) {
            // The result must be a JSONObject, or the cast throws. A nonzero code from the owner
            // replaces the HTTP status in the onFail call.
            int code = owner.parseErrorCode((JSONObject) result);
            if (code != 0) {
                delegate.onFail(code, result);
            } else {
                delegate.onSuccess(statusCode, result);
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        if (delegate != null) {
            delegate.onFail(statusCode, error);
        }
    }
}
