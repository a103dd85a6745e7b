/*
 * Opens the device Settings screen from the detail activity on any click, ignoring which view was
 * tapped.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class BBSDetailSettingsClickListener2 implements View.OnClickListener {
    final BBSDetailActivity activity;

    BBSDetailSettingsClickListener2(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SETTINGS targets the top-level system settings, not a page for this app.
        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
