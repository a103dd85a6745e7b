/*
 * Relays exchangeCourseWithCode results to the caller's callback unchanged, or drops them when
 * none was given. A success does not edit or reload the owner's assets.
 */
package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;

class SimpleRelayCallback implements ResultCallback {
    final PersonalAssetsManager owner;
    final ResultCallback callback;

    SimpleRelayCallback(final PersonalAssetsManager owner, final ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final int what, final Object data) {
        if (callback != null) {
            callback.onSuccess(what, data);
        }
    }

    @Override
    public void onFail(final int what, final Object data) {
        if (callback != null) {
            callback.onFail(what, data);
        }
    }
}
