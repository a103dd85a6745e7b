package com.baidu.ufosdk.ui;

import android.view.View;

/**
 * Loads the FAQ page again after a failure; without a client id it fetches one first.
 */
class ReloadClickListener implements View.OnClickListener {

    private final FeedbackFaqActivity activity;

    ReloadClickListener(FeedbackFaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new OfflineCheckTask(activity)).start();
    }
}
