/*
 * Relays commitAction results to the caller's callback. On success it also moves the owner's
 * collected word count by one, up for action "0" and down otherwise, then posts an assets-changed
 * event. Failures leave the local assets as they are.
 */
package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;

class ExchangeCountCallback implements ResultCallback {
    final PersonalAssetsManager owner;
    final ResultCallback callback;
    /**
     * unitId from commitAction. "0" counts up, any other value counts down.
     */
    final String action;

    ExchangeCountCallback(final PersonalAssetsManager owner, final ResultCallback callback, final String action) {
        this.owner = owner;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void onSuccess(final int what, final Object data) {
        if (callback != null) {
            callback.onSuccess(what, data);
        }
        if ("0".equals(action)) {
            owner.assets.values.wordNum++;
        } else {
            owner.assets.values.wordNum--;
        }
        // Keeps the count at zero or above: a decrement from 0 gives -1, which is reset to 0
        // before the event is posted.
        if (owner.assets.values.wordNum < 0) {
            owner.assets.values.wordNum = 0;
        }
        owner.postAssetsChanged();
    }

    @Override
    public void onFail(final int what, final Object data) {
        if (callback != null) {
            callback.onFail(what, data);
        }
    }
}
