package com.baidu.k12edu.page.webview.webactivity;

import android.os.Message;
import android.webkit.WebView;

import com.baidu.k12edu.page.webview.callback.PageStartListener;

class PageContentListener implements PageStartListener {
    final CommonWebActivity activity;
    PageContentListener(CommonWebActivity activity) {
        this.activity = activity;
    }

    /**
     * The HTML is rewritten and pageLoaded is set before the message is queued.
     */
    @Override
    public void onContentReady(WebView webView, String contentHtml) {
        String html = activity.processHtml(contentHtml);
        activity.pageLoaded = true;
        Message msg = new Message();
        msg.obj = html;
        // 0 is MSG_LOAD_CONTENT, the only case ContentHandler loads.
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }
}
