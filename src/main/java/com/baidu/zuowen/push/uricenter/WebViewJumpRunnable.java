/*
 * Opens the in-app web page screen. run starts it from the application context and passes the url
 * and title parsed from the destination JSON. UriDispatcher creates it only when the url is
 * non-empty.
 */
package com.baidu.zuowen.push.uricenter;

import android.content.Intent;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.web.WebViewActivity;
import com.baidu.zuowen.push.uricenter.data.DesWebViewEntity;

class WebViewJumpRunnable implements Runnable {
    final UriDispatcher dispatcher;
    final DesWebViewEntity entity;

    WebViewJumpRunnable(UriDispatcher dispatcher, DesWebViewEntity entity) {
        this.dispatcher = dispatcher;
        this.entity = entity;
    }

    @Override
    public void run() {
        Intent webview = new Intent(EducationApplication.getInstance(), WebViewActivity.class);
        webview.putExtra("url", this.entity.url);
        // Title may be null when the destination JSON has no title key, since getString returns
        // null for a missing key.
        webview.putExtra("title", this.entity.title);
        // A new-task flag is needed because the start goes through the application context, not an
        // activity.
        webview.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        EducationApplication.getInstance().startActivity(webview);
    }
}
