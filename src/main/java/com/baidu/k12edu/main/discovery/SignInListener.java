package com.baidu.k12edu.main.discovery;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;

/**
 * The answer to 签到 from the discovery tab. The score is the one from before this sign-in; the
 * new state reaches the tab through UserInfoEvent.
 */
class SignInListener implements ResultCallback {
    final DiscoveryFragment fragment;
    final int score;

    SignInListener(DiscoveryFragment fragment, int score) {
        this.fragment = fragment;
        this.score = score;
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (fragment.isAlive()) {
            int gained = PersonalAssetsManager.getInstance().getAssets().assets.signWealth;
            fragment.showToast(fragment.getString(R.string.discovery_sign_success, gained, score + gained));
        }
    }

    /** 1: the session is no longer valid, so log out and sign in again; 1005: signed already today. */
    @Override
    public void onFail(int code, Object data) {
        if (!fragment.isAlive()) {
            return;
        }
        if (code == 1) {
            fragment.logoutAndLogin();
        } else if (code == 1005) {
            fragment.showToast(fragment.getString(R.string.discovery_sign_already));
        } else {
            fragment.showToast(fragment.getString(R.string.discovery_sign_fail));
        }
    }
}
