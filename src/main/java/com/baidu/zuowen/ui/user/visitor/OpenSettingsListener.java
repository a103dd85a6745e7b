/*
 * Click handler for the network-settings text inside the profile's error layout. It launches the
 * system settings screen (Settings.ACTION_SETTINGS) from the visitor activity.
 */
package com.baidu.zuowen.ui.user.visitor;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Click this area to open settings.
 */
class OpenSettingsListener implements View.OnClickListener {

    final VisitUserDetailActivity activity;

    OpenSettingsListener(final VisitUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
