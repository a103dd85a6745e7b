/*
 * Fades an OutlineContainer's outline over 500 ms. Each step redraws the outline and reposts the
 * runnable about every 16 ms; at 500 ms it sets alpha to 0 and stops.
 */
package com.baidu.zuowen.widget;

import android.view.animation.AnimationUtils;

class OutlineInvalidateRunner implements Runnable {
    final OutlineContainer outline;

    OutlineInvalidateRunner(OutlineContainer outlineContainer) {
        outline = outlineContainer;
    }

    public void run() {
        long duration = AnimationUtils.currentAnimationTimeMillis()
                - outline.startTime;
        if (duration >= 500L) {
            outline.outlineAlpha = 0.0f;
            outline.invalidate();
            outline.stop();
        } else {
            // The input falls from 1 to 0 as time passes. For example, at 250 ms it is 1 - 250/500
            // = 0.5.
            outline.outlineAlpha = outline.interpolator
                    .getInterpolation(1.0F - (float) duration / 500.0F);
            outline.invalidate();
            outline.postDelayed(outline.animationRunnable, 16L);
        }
    }
}
