/*
 * Retry and back listener for a detail view. It hides the empty state and shows loading on that
 * view, then passes the click to the given listener when one was set.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class KaotiDetailClickListener implements View.OnClickListener{

    final NewKaotiDetailView view;
    final View.OnClickListener backClickListener;

    KaotiDetailClickListener(NewKaotiDetailView view, View.OnClickListener backClickListener) {
        this.view = view;
        this.backClickListener = backClickListener;
    }

    @Override
    public void onClick(View v) {
        view.hideEmpty();
        view.showLoading();
        if (backClickListener != null) {
            backClickListener.onClick(v);
        }
    }
}
