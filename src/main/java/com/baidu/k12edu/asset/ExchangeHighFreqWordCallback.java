package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;

class ExchangeHighFreqWordCallback implements ResultCallback {
    final PersonalAssetsManager owner;
    final ResultCallback callback;

    ExchangeHighFreqWordCallback(final PersonalAssetsManager owner, final ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * The caller's callback runs before the local update, so it still sees the old coin count.
     */
    @Override
    public void onSuccess(final int what, final Object data) {
        if (callback != null) {
            callback.onSuccess(what, data);
        }
        // Wealth drops by hfWordWealth only for code 0, e.g. 50 becomes 30 at the default 20.
        // hasHfWord is set on any success.
        if (what == 0) {
            owner.assets.assets.totalWealth -= owner.assets.assets.hfWordWealth;
        }
        owner.assets.assets.hasHfWord = true;
        owner.postAssetsChanged();
    }

    @Override
    public void onFail(final int what, final Object data) {
        if (callback != null) {
            callback.onFail(what, data);
        }
        // Code 1009 sets hasHfWord without touching wealth. The event posts only when the flag
        // actually flips.
        if (what == 1009 && !owner.assets.assets.hasHfWord) {
            owner.assets.assets.hasHfWord = true;
            owner.postAssetsChanged();
        }
    }
}
