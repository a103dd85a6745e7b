/*
 * Reveals the footer toast layout of the owning ReportFooterAddCallback and plays its show
 * animation.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 轻判提示
 * 
 */
class KaotiDetailShowRunnable implements Runnable {

    final ReportFooterAddCallback owner;

    KaotiDetailShowRunnable(ReportFooterAddCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        // 弹出加入错题本的提示信息
        owner.footerView.toastLayout.setVisibility(View.VISIBLE);
        // Visibility is set first so that the animation plays on a visible view.
        owner.footerView.toastLayout.startAnimation(owner.footerView.showAnimation);
    }
}
