package com.baidu.k12edu.page.englishsecondtopic;

import android.view.animation.Animation;

/** At the end of a fold the folded copy of the text takes the place of the full one. */
class ExpandAnimationListener implements Animation.AnimationListener {
    private final SecondTopicActivty activity;

    ExpandAnimationListener(SecondTopicActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (activity.mExpanded) {
            activity.showExpandedContent();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.mExpanded) {
            activity.showCollapsedContent();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
