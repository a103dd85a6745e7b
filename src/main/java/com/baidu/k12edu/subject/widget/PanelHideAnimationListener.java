package com.baidu.k12edu.subject.widget;

import android.view.View;
import android.view.animation.Animation;

/** Hides the panel when it has slid out and hands the edits made since it was shown to its listener. */
class PanelHideAnimationListener implements Animation.AnimationListener {
    final NewSelectSubjectPanelView panel;

    PanelHideAnimationListener(NewSelectSubjectPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panel.animating = true;
        if (panel.dataChangeListener != null) {
            panel.dataChangeListener.isStartShowOrHidePanel(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.animating = false;
        panel.setVisibility(View.GONE);
        panel.exitEditMode();
        if (panel.dataChangeListener != null) {
            panel.dataChangeListener.onDataChanged(false, panel.changed);
        }
    }
}
