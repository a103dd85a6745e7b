package com.baidu.k12edu.main.shuati;

import android.widget.ImageView;

import com.baidu.sapi2.callback.GetPortraitCallback;
import com.baidu.sapi2.result.GetPortraitResult;

/**
 * The signed-in user's portrait goes into the rank header's avatar; without one the avatar stays.
 */
class PortraitCallback extends GetPortraitCallback {
    final ShuatiFragment fragment;
    final ImageView avatar;

    PortraitCallback(ShuatiFragment fragment, ImageView avatar) {
        this.fragment = fragment;
        this.avatar = avatar;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(GetPortraitResult result) {
        if (fragment.isViewAvailable() && result.portrait != null) {
            ShuatiFragment.loadAvatar(result.portrait, avatar);
        }
    }

    @Override
    public void onFailure(GetPortraitResult result) {
    }

    @Override
    public void onBdussExpired(GetPortraitResult result) {
    }
}
