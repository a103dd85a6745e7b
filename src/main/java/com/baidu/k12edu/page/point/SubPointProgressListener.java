/*
 * Forwards each progress change reported by the AnimationProgressBar to
 * SubPointActivity.showPercent, keeping the percent label in step with the bar.
 */
package com.baidu.k12edu.page.point;

import com.baidu.k12edu.widget.AnimationProgressBar;

class SubPointProgressListener implements AnimationProgressBar.OnProgressChangeListener {
    final SubPointActivity activity;

    SubPointProgressListener(SubPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChange(int progress) {
        activity.showPercent(progress);
    }
}
