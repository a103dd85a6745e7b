/*
 * Receives the result of the user-info request that sync makes. A non-null result replaces the
 * owner's whole assets object and posts a change event, and null data is ignored.
 */
package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

class SyncCallback implements ResultCallback {
    final PersonalAssetsManager owner;
final boolean logoutOnFail;

    SyncCallback(PersonalAssetsManager owner, boolean logoutOnFail) {
        this.owner = owner;
this.logoutOnFail = logoutOnFail;
    }
    @Override
    public void onSuccess(final int what, final Object data) {
        if (data != null) {
            owner.assets = (PersonalAssets) data;
            owner.postAssetsChanged();
        }
    }

    @Override
    public void onFail(final int what, final Object data) {
        // Code 1 logs the account out only when the sync asked for it. The posted type 3 event
        // then makes the owner reset its assets to defaults.
        if (logoutOnFail && what == 1) {
            SapiAccountManager.getInstance().logout();
            EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));
        }
    }
}
