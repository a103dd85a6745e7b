/*
 * On click, opens the system Settings screen through an Intent with Settings.ACTION_SETTINGS,
 * started through the fragment's startActivity.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class BestBBSSettingsClickListener implements View.OnClickListener {
    final BestBBSListFragment fragment;

    BestBBSSettingsClickListener(BestBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        fragment.startActivity(intent);
    }
}
