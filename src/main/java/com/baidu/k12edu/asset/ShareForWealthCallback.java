package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;

class ShareForWealthCallback implements ResultCallback {
    final PersonalAssetsManager owner;
    final ResultCallback callback;

    ShareForWealthCallback(PersonalAssetsManager owner, final ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int what, Object data) {
        if (callback != null) {
            callback.onSuccess(what, data);
        }
        // Adds shareWealth on every success, e.g. 10 becomes 15 at the default 5.
        owner.assets.assets.totalWealth += owner.assets.assets.shareWealth;
        owner.assets.assets.hasShare = true;
        owner.postAssetsChanged();
    }
    @Override
    public void onFail(int what, Object data) {
        if (callback != null) {
            callback.onFail(what, data);
        }
        // Code 1010 sets hasShare without any reward. The event posts only if the flag changes.
        if (what == 1010 && !owner.assets.assets.hasShare) {
            owner.assets.assets.hasShare = true;
            owner.postAssetsChanged();
        }

    }
}
