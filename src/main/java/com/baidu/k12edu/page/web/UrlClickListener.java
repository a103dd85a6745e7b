/*
 * Click handler bound to one url at construction; each press asks the WebViewActivity to load that
 * url.
 */
package com.baidu.k12edu.page.web;

import android.view.View;

class UrlClickListener implements View.OnClickListener {
    final String url;
    final WebViewActivity activity;

    UrlClickListener(WebViewActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.loadUrl(url);
    }
}
