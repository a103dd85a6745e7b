package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Pop-in of the report's "added to the error book" toast: the toast shows, stays a second after
 * the pop-in, then ReportBookNoticeRunnable plays the pop-out.
 */
class ToastShowListener implements Animation.AnimationListener {
    final KaotiReportFooterView footerView;

    ToastShowListener(KaotiReportFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        footerView.toastLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        footerView.toastLayout.postDelayed(new ReportBookNoticeRunnable(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
