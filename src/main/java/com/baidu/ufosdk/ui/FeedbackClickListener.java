package com.baidu.ufosdk.ui;

import android.view.View;

/**
 * Opens a new feedback.
 */
class FeedbackClickListener implements View.OnClickListener {

    private final FeedbackFaqActivity activity;

    FeedbackClickListener(FeedbackFaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNewFeedback();
    }
}
