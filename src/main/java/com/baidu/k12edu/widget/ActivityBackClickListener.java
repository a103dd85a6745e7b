/*
 * Click listener that closes the BaseListActivity it was built with by calling finish() on every
 * click.
 */
package com.baidu.k12edu.widget;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
    final BaseListActivity activity;

    ActivityBackClickListener(BaseListActivity baseListActivity) {
        activity = baseListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
