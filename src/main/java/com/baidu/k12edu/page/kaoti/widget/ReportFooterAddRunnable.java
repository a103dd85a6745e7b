/*
 * Runs from the toast layout's queue after a successful add, showing the report footer's toast and
 * starting its show animation.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 显示加入错题本成功的提示
 * 
 */
class ReportFooterAddRunnable implements Runnable {

    final ReportFooterAddCallback owner;

    ReportFooterAddRunnable(ReportFooterAddCallback reportFooterAddCallback) {
        owner = reportFooterAddCallback;
    }

    @Override
    public void run() {
        // 弹出加入错题本的提示信息
        owner.footerView.toastLayout.setVisibility(View.VISIBLE);
        owner.footerView.toastLayout.startAnimation(owner.footerView.showAnimation);
    }
}
