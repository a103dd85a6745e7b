/*
 * Supplies a pull-to-refresh container whose refreshable child is a plain BaseWebview. createView
 * delegates to createWebView, which a subclass may override to supply a different BaseWebview.
 */
package com.baidu.k12edu.page.note.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.BasePullToRefreshWebview;

public class ShopWebView extends BasePullToRefreshWebview {
    @Override
    protected View createView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public ShopWebView(Context context) {
        super(context);
    }

    public ShopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected BaseWebview createWebView(Context context,
                                              AttributeSet attrs) {
        return new BaseWebview(context, attrs);
    }
}
