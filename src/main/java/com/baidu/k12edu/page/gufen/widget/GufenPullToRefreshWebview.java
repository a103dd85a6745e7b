/*
 * Pull-to-refresh container whose content view is a MitiWebView: createView is overridden to
 * delegate to createWebView, which builds the web view from the same context and attributes and
 * gives it a fixed id.
 */
package com.baidu.k12edu.page.gufen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.web.MitiWebView;
import com.baidu.k12edu.widget.BasePullToRefreshWebview;

public class GufenPullToRefreshWebview extends BasePullToRefreshWebview {
    private static final String TAG = "GufenPullToRefreshWebview";

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public GufenPullToRefreshWebview(Context context) {
        super(context);
    }

    public GufenPullToRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GufenPullToRefreshWebview(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    protected MitiWebView createWebView(Context context, AttributeSet attrs) {
        MitiWebView webview = new MitiWebView(context, attrs);
        // The fixed R.id.webview id lets code look the inner web view up by that id.
        webview.setId(R.id.webview);
        return webview;
    }
}
