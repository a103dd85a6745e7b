package com.baidu.k12edu.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's refresh layout with the shrink extras that SwipeRefreshAnimation drives:
 * the progress circle (the layout's first child) is scaled from shrinkFrom down to 0 and faded out
 * as the animation runs.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    float shrinkFrom = 1f;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setShrinkValue(float value) {
        getChildAt(0).setScaleX(value);
        getChildAt(0).setScaleY(value);
    }

    void setShrinkProgress(float progress) {
        getChildAt(0).setAlpha(1f - progress);
    }
}
