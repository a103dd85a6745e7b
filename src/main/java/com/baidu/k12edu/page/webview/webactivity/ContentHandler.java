/*
 * Main-looper handler that takes MSG_LOAD_CONTENT messages carrying processed HTML and loads that
 * HTML into the activity's WebViewFragment with loadingData; it ignores every other message code.
 */
package com.baidu.k12edu.page.webview.webactivity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ContentHandler extends Handler {
    final CommonWebActivity activity;

    ContentHandler(CommonWebActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CommonWebActivity.MSG_LOAD_CONTENT:
                String html = (String)msg.obj;
                activity.webViewFragment.loadingData(html);
                break;
            default:
                break;
        }
    }
}
