/*
 * Wraps another click listener so that a tap first swaps the detail view's empty page for its
 * loading indicator and then runs the wrapped handler.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 重定义的点击事件监听器，点击时隐藏空页面并显示加载中，再交给原监听器处理
 * 
 */
class KaotiDetailClickListener implements View.OnClickListener {

    /**
     * 按钮点击后的事件监听器
     */
    final android.view.View.OnClickListener listener;
    final KaotiDetailView view;

    KaotiDetailClickListener(KaotiDetailView view,
            android.view.View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        view.hideEmptyView();
        view.showLoading();

        // With a null wrapped listener, the view still switches to loading.
        if (listener != null) {
            listener.onClick(v);
        }
    }

}
