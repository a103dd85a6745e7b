/*
 * Runs from the toast layout's queue after a successful add, making the book footer's toast
 * visible and starting its show animation.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 显示加入错题本成功的提示
 * 
 */
class ReportBookAddRunnable implements Runnable {

    final ReportBookAddCallback owner;

    ReportBookAddRunnable(ReportBookAddCallback reportBookAddCallback) {
        owner = reportBookAddCallback;
    }

    @Override
    public void run() {
        // 弹出加入错题本的提示信息
        owner.footerView.toastLayout.setVisibility(View.VISIBLE);
        owner.footerView.toastLayout.startAnimation(owner.footerView.showAnimation);
    }
}
