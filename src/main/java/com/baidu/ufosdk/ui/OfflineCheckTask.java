package com.baidu.ufosdk.ui;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.data.DataFetcher;

/**
 * Runs without a client id: fetches one, then loads the FAQ page, or shows the no-network view.
 */
class OfflineCheckTask implements Runnable {

    final FeedbackFaqActivity activity;

    OfflineCheckTask(FeedbackFaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UfoSDK.clientid.length() == 0) {
            DataFetcher.fetchClientId(activity.getApplicationContext());
        }
        if (UfoSDK.clientid.length() != 0) {
            activity.sendLoadMessage();
        } else {
            activity.handler.obtainMessage(4).sendToTarget();
        }
    }
}
