/*
 * Opens the UfoSDK FAQ screen from the feedback button, first setting white text and right-button
 * colors and, for a logged-in user, the current user name.
 */
package com.baidu.k12edu.page.webview.webactivity;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.ufosdk.UfoSDK;

class FaqClickListener implements View.OnClickListener {
    final CommonWebActivity activity;

    FaqClickListener(CommonWebActivity commonWebActivity) {
        this.activity = commonWebActivity;
    }

    @Override
    public void onClick(View v) {
        UfoSDK.setTextColor(activity.getResources().getColor(R.color.color_ffffffff));
        UfoSDK.setRightBtnTextColor(activity.getResources().getColor(R.color.color_ffffffff));
        // A logged-out user opens the FAQ without a user name being set.
        if (activity.isLoggedIn()) {
            UfoSDK.setCurrentUserName(activity.accountManager.getUserName());
        }
        Intent feedIntent = UfoSDK.getStartFaqIntent(activity);
        activity.startActivity(feedIntent);
    }
}
