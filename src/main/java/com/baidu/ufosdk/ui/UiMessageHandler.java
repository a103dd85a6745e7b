package com.baidu.ufosdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.UfoSettings;

/**
 * UI messages of the FAQ screen: 2 loads the FAQ page, 3 shows the unread-reply badge when the
 * count (obj) is above 0, 4 shows the no-network view.
 */
class UiMessageHandler extends Handler {

    static final String FAQ_URL = "http://ufosdk.example/faq";

    private final FeedbackFaqActivity activity;

    UiMessageHandler(FeedbackFaqActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.noNetworkTV.setVisibility(View.GONE);
                activity.loadingTV.setVisibility(View.VISIBLE);
                activity.webView.loadUrl(FAQ_URL + "?clientid=" + UfoSDK.clientid
                        + "&channel=" + UfoSettings.feedbackChannel);
                break;
            case 3:
                activity.badgeView.setVisibility((Integer) msg.obj > 0 ? View.VISIBLE : View.GONE);
                break;
            case 4:
                activity.loadingTV.setVisibility(View.GONE);
                activity.webView.setVisibility(View.GONE);
                activity.noNetworkTV.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
