package com.baidu.ufosdk.ui;

/**
 * Started when the user asks for feedback before a client id was had: tries again to get one.
 */
class NoNetworkCheckTask extends OfflineCheckTask {

    NoNetworkCheckTask(FeedbackFaqActivity activity) {
        super(activity);
    }
}
