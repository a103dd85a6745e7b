package com.baidu.k12edu.page.englishsecondtopic;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 正文展开/折叠：高度从 mContentHeight 变到 mContentHeight + mExpandOffset */
class ExpandAnimation extends Animation {
    private final SecondTopicActivty activity;

    ExpandAnimation(SecondTopicActivty activity) {
        this.activity = activity;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        activity.contentView.setHeight(activity.mContentHeight + (int) (activity.mExpandOffset * interpolatedTime));
        activity.updateMaxLines(interpolatedTime);
    }
}
