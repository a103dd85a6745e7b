package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.k12edu.base.BaseWebview;

public class WebViewHolder {
    /**
     * webView must be assigned before loadUrl is called.
     */
    public BaseWebview webView;
    /**
     * Index of the sub-question shown on the current question page.
     */
    public int subIndex;

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
