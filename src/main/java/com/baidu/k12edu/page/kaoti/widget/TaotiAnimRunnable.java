/*
 * Shows the footer toast by making it visible and starting toastHideAnimation, reached through the
 * given TaotiFooterHolder.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class TaotiAnimRunnable implements Runnable {
    final TaotiFooterHolder holder;

    TaotiAnimRunnable(TaotiFooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.footerView.toastView.setVisibility(View.VISIBLE);
        holder.footerView.toastView.startAnimation(holder.footerView.toastHideAnimation);
    }
}
