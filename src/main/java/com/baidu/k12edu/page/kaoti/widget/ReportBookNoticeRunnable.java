/*
 * Makes the footer toast visible but plays hideAnimation, unlike the other toast runnables, which
 * play showAnimation.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 轻判提示线程
 * 
 */
class ReportBookNoticeRunnable implements Runnable {

    final ToastShowListener owner;

    ReportBookNoticeRunnable(ToastShowListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // 弹出加入错题本的提示信息
        owner.footerView.toastLayout.setVisibility(View.VISIBLE);
        owner.footerView.toastLayout.startAnimation(owner.footerView.hideAnimation);
    }
}
