/*
 * Passes sign-in results to the caller's callback first. It then updates the owner's shared assets
 * in place and posts an assets-changed event, so listeners see the new wealth and sign-in flag
 * without a server reload.
 */
package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;

class SignInCallback implements ResultCallback {
    final PersonalAssetsManager owner;
    final ResultCallback callback;

    SignInCallback(final PersonalAssetsManager owner, final ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final int what, final Object data) {
        if (callback != null) {
            callback.onSuccess(what, data);
        }
        // Credits signWealth on success, e.g. 0 becomes 38 at the default. It then marks the user
        // signed in and turns autoRefresh off.
        owner.assets.assets.totalWealth += owner.assets.assets.signWealth;
        owner.assets.assets.hasSign = true;
        owner.assets.assets.autoRefresh = false;
        owner.postAssetsChanged();
    }

    @Override
    public void onFail(final int what, final Object data) {
        if (callback != null) {
            callback.onFail(what, data);
        }
        // Code 1005 only marks the user signed in and stops autoRefresh, with no wealth credit.
        // The event posts only when hasSign flips from false.
        if (what == 1005 && !owner.assets.assets.hasSign) {
            owner.assets.assets.hasSign = true;
            owner.assets.assets.autoRefresh = false;
            owner.postAssetsChanged();
        }
    }
}
