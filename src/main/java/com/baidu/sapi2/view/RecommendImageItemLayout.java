/*
 * A RelativeLayout that always measures as a square whose side is the width it is given; the
 * height offered by the parent is ignored.
 */
package com.baidu.sapi2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RecommendImageItemLayout extends RelativeLayout {

    public RecommendImageItemLayout(Context context) {
        super(context);
    }

    public RecommendImageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendImageItemLayout(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 宽高等比例
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 gives the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED,
        // so an unspecified width makes the square 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
                View.MeasureSpec.EXACTLY);
        // Reusing the width spec for the height makes the children lay out in a square. For
        // example, a 300px-wide slot gives 300x300 whatever height was offered.
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
