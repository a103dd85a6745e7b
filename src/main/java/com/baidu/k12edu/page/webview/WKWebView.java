/*
 * A WebView that records whether destroy() has been called. PageLoadClient checks isDestroyed() to
 * skip work on a dead view.
 */
package com.baidu.k12edu.page.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @ClassName: WKWebView
 * @Des: 记录是否已被销毁的WebView
 */
public class WKWebView extends WebView {

    /**
     * WebView是否已经被销毁
     */
    private boolean destroyed = false;

    public WKWebView(Context context) {
        super(context);
        this.destroyed = false;
    }

    public WKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.destroyed = false;
    }

    public WKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.destroyed = false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The flag is set only after super.destroy() returns. It reads false while destruction is
        // still running and true afterwards.
        destroyed = true;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }
}
