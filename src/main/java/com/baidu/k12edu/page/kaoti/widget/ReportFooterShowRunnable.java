/*
 * Shows the toast layout of KaotiReportFooterView and starts its show animation. It takes the
 * footer view directly rather than going through an add callback.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 轻判提示
 * 
 */
class ReportFooterShowRunnable implements Runnable {

    final KaotiReportFooterView footerView;

    ReportFooterShowRunnable(KaotiReportFooterView reportFooterView) {
        footerView = reportFooterView;
    }

    @Override
    public void run() {
        // 弹出加入错题本的提示信息
        footerView.toastLayout.setVisibility(View.VISIBLE);
        footerView.toastLayout.startAnimation(footerView.showAnimation);
    }
}
