/*
 * Opens the device's system Settings screen through the standard Settings.ACTION_SETTINGS intent,
 * launched from the fragment when the bound view is clicked.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener2 implements View.OnClickListener {
    final BBS_SendFragment fragment;

    SettingsClickListener2(BBS_SendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        fragment.startActivity(intent);
    }
}
