/*
 * Relays commitUnit results to the caller's callback unchanged, or drops them when none was given.
 * The owner is stored but not used, so the local assets are neither edited nor reloaded.
 */
package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;

class ForwardCallback implements ResultCallback {
    final PersonalAssetsManager owner;
    final ResultCallback callback;
    ForwardCallback(final PersonalAssetsManager owner, final ResultCallback callback) {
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
