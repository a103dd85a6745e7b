package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Pop-out of the report's toast: the toast is gone once the animation ends.
 */
class ToastHideListener implements Animation.AnimationListener {
    final KaotiReportFooterView footerView;

    ToastHideListener(KaotiReportFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        footerView.toastLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
