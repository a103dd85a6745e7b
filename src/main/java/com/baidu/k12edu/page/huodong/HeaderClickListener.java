package com.baidu.k12edu.page.huodong;

import android.view.View;

/**
 * Closes the activity list; attached to the whole header.
 */
class HeaderClickListener implements View.OnClickListener {
    final HuodongListActivity activity;

    HeaderClickListener(HuodongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
