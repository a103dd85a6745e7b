/*
 * Opens the device's main settings screen when the network-settings entry of the error layout is
 * tapped; it does not reload the list itself.
 */
package com.baidu.zuowen.ui.message;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final MessageActivity activity;

    SettingsClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
