/*
 * Handles a retry tap on the empty view: hides it, shows loading and asks the activity to request
 * the detail again.
 */
package com.baidu.k12edu.page.oto.detail;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final KPointDetailActivity activity;

    RetryClickListener(final KPointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmpty();
        activity.showLoading();
        activity.requestDetail();
    }
}
