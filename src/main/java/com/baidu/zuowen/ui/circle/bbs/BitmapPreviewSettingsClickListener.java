/*
 * On click, opens the system Settings screen through an Intent with Settings.ACTION_SETTINGS,
 * started through the preview activity's startActivity.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class BitmapPreviewSettingsClickListener implements View.OnClickListener {
    final BitmapPreviewActivity activity;

    BitmapPreviewSettingsClickListener(BitmapPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
