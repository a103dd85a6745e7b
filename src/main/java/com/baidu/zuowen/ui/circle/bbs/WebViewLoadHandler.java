/*
 * Loads the URL carried in a message's obj into the fragment's web view, on the handler's thread.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.os.Handler;
import android.os.Message;

class WebViewLoadHandler extends Handler {
    final BBSDetailFragment fragment;

    WebViewLoadHandler(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj must be non-null, and toString turns whatever it holds into the URL.
        String url = msg.obj.toString();
        fragment.webView.loadUrl(url);
    }
}
