/*
 * Shows the footer toast by making it visible and starting toastHideAnimation on it, reached
 * through the given JianCeFooterHolder.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class JianCeAnimRunnable implements Runnable {
    final JianCeFooterHolder holder;

    JianCeAnimRunnable(JianCeFooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.footerView.toastView.setVisibility(View.VISIBLE);
        holder.footerView.toastView.startAnimation(holder.footerView.toastHideAnimation);
    }
}
