package com.baidu.ufosdk.ui;

import com.baidu.ufosdk.data.DataFetcher;

/**
 * Runs with a client id: asks how many replies are unread and shows the badge if any.
 */
class OnlineCheckTask implements Runnable {

    private final FeedbackFaqActivity activity;

    OnlineCheckTask(FeedbackFaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = DataFetcher.fetchNewReplyCount(activity.getApplicationContext());
        activity.handler.obtainMessage(3, count).sendToTarget();
    }
}
