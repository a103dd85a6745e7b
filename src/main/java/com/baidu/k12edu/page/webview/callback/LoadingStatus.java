/*
 * Contract for a status view that can be shown, hidden and attached, plus callRefresh to hand over
 * the PageLoadListener used for a retry.
 */
package com.baidu.k12edu.page.webview.callback;

import android.view.View;

import com.baidu.k12edu.page.webview.PageLoadListener;

public interface LoadingStatus {
    void show();

    void hide();

    View getView();

    void callRefresh(PageLoadListener refreshAction);
}
