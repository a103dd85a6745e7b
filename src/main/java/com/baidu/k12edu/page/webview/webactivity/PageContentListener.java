/*
 * Receives page HTML, rewrites its images with processHtml, marks the page loaded and sends the
 * result as MSG_LOAD_CONTENT to the activity's main-looper handler, which loads it into the
 * fragment.
 */
package com.baidu.k12edu.page.webview.webactivity;

import android.os.Message;
import android.webkit.WebView;

import com.baidu.k12edu.page.webview.callback.PageStartListener;

class PageContentListener implements PageStartListener {
    final CommonWebActivity activity;
    PageContentListener(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentReady(WebView webView, String contentHtml) {
        String html = activity.processHtml(contentHtml);
        activity.pageLoaded = true;
        Message msg = new Message();
        msg.obj = html;
        msg.what = CommonWebActivity.MSG_LOAD_CONTENT;
        activity.handler.sendMessage(msg);
    }
}
