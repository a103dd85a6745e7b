/*
 * Drives one avatar view from a user-info request. onStart and onFailure show the default large
 * avatar, onSuccess loads the portrait through the manager, and an expired session logs the user
 * out. A missing or empty portrait leaves the default image that onStart set.
 */
package com.baidu.k12edu.main.personal.data;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.k12edu.R;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

import java.util.Date;

class UserInfoCallback extends GetUserInfoCallback {

    final PersonalManager manager;
    final ImageView avatarView;

    UserInfoCallback(PersonalManager manager, ImageView avatarView) {
        this.manager = manager;
        this.avatarView = avatarView;
    }

    @Override
    public void onBdussExpired(GetUserInfoResult result) {

        manager.logout();
    }

    @Override
    public void onSuccess(GetUserInfoResult result) {

        if (result != null && !TextUtils.isEmpty(result.portrait)) {
            // The current time in milliseconds as a query value gives each load a distinct URL.
            String url = result.portrait + "?cdnversion=" + String.valueOf(new Date().getTime());
            manager.loadImage(url, avatarView);
        }
    }

    @Override
    public void onFailure(GetUserInfoResult result) {

        avatarView.setImageResource(R.drawable.ic_default_user_avator_large);
    }

    @Override
    public void onStart() {
        avatarView.setImageResource(R.drawable.ic_default_user_avator_large);
    }

    @Override
    public void onFinish() {
    }
}
