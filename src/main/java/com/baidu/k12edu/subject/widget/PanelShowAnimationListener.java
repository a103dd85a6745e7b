package com.baidu.k12edu.subject.widget;

import android.view.animation.Animation;

/** Marks the panel as animating while it slides in and tells its listener. */
class PanelShowAnimationListener implements Animation.AnimationListener {
    final NewSelectSubjectPanelView panel;

    PanelShowAnimationListener(NewSelectSubjectPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panel.animating = true;
        if (panel.dataChangeListener != null) {
            panel.dataChangeListener.isStartShowOrHidePanel(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.animating = false;
    }
}
