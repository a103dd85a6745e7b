/*
 * Shows the Taoti footer toast by making it visible and starting toastShowAnimation on it.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class TaotiViewAnimRunnable implements Runnable {
    final KaotiReportTaotiFooterView footerView;

    TaotiViewAnimRunnable(KaotiReportTaotiFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void run() {
        footerView.toastView.setVisibility(View.VISIBLE);
        footerView.toastView.startAnimation(footerView.toastShowAnimation);
    }
}
