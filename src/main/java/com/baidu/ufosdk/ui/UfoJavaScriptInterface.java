package com.baidu.ufosdk.ui;

import android.webkit.JavascriptInterface;

/**
 * The "ufo" object of the FAQ page: opens a new feedback or the list of the user's feedback.
 */
class UfoJavaScriptInterface {

    private final FeedbackFaqActivity activity;

    UfoJavaScriptInterface(FeedbackFaqActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openNewFeedback() {
        activity.openNewFeedback();
    }

    @JavascriptInterface
    public void openFeedbackList() {
        activity.openFeedbackList();
    }
}
