/*
 * Handles taps on the shake image, tips, open-question link and title.
 */
package com.baidu.k12edu.page.shenti;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.settings.StorageFactory;

class YaoyaoClickListener implements View.OnClickListener {
    final ShentiActivity activity;

    YaoyaoClickListener(ShentiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shenti_yaoyao:
            case R.id.ll_shenti_tips:
                // Image and tips taps record the shake time as a real shake would, then fall
                // through to open the detail screen; a title tap closes the page.
                StorageFactory.getStorage().putLong("shake_time", System.currentTimeMillis());
            case R.id.ll_shenti_get_open_question:
                activity.openKaotiDetail();
                break;
            case R.id.rl_shenti_title_layout:
                activity.finish();
                break;
        }
    }
}
