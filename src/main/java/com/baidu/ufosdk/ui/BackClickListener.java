package com.baidu.ufosdk.ui;

import android.view.View;

/**
 * Closes the FAQ screen.
 */
class BackClickListener implements View.OnClickListener {

    private final FeedbackFaqActivity activity;

    BackClickListener(FeedbackFaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
