package com.baidu.ufosdk.ui;

import android.view.View;

/**
 * Opens the list of the user's feedback.
 */
class MyFeedbackClickListener implements View.OnClickListener {

    private final FeedbackFaqActivity activity;

    MyFeedbackClickListener(FeedbackFaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFeedbackList();
    }
}
