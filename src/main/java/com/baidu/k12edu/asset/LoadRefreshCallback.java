/*
 * Wraps the caller's callback for buyCourse. Both results are passed on first when a callback was
 * given, and a success then makes the owner reload the assets from the server through refresh.
 */
package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;

class LoadRefreshCallback implements ResultCallback {
    final PersonalAssetsManager owner;
    final ResultCallback callback;

    LoadRefreshCallback(final PersonalAssetsManager owner, final ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final int what, final Object data) {
        if (callback != null) {
            callback.onSuccess(what, data);
        }
        owner.refresh();
    }

    @Override
    public void onFail(final int what, final Object data) {
        if (callback != null) {
            callback.onFail(what, data);
        }
    }
}
