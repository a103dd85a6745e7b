package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Pop-in of the report's "added to the error book" toast: the toast shows, stays a second after
 * the pop-in, then TaotiAnimRunnable plays the pop-out.
 */
class TaotiFooterHolder implements Animation.AnimationListener {
    final KaotiReportTaotiFooterView footerView;

    TaotiFooterHolder(KaotiReportTaotiFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        footerView.toastView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        footerView.toastView.postDelayed(new TaotiAnimRunnable(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
