/*
 * Shows the toast layout of KaotiReportBookFooterView and starts its show animation. It holds the
 * footer view directly rather than an add callback.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 轻判提示
 * 
 */
class ReportBookShowRunnable implements Runnable {

    final KaotiReportBookFooterView footerView;

    ReportBookShowRunnable(KaotiReportBookFooterView kaotiCardReportFooterView) {
        footerView = kaotiCardReportFooterView;
    }

    @Override
    public void run() {
        footerView.toastLayout.setVisibility(View.VISIBLE);
        footerView.toastLayout.startAnimation(footerView.showAnimation);
    }
}
