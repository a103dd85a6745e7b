/*
 * Places children left to right in rows and wraps to a new row when the next child would pass the
 * parent's width, with a fixed 20-pixel gap between children and between rows. onMeasure applies
 * the same wrap rule to add up the row heights and fixes its own height to that total plus top and
 * bottom padding. layoutChildren then positions each child from its measured size and the previous
 * child's bounds.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 标签布局
 *
 */
public class LabelsLayout extends FrameLayout {

    private static final int SPACING = 20;

    public LabelsLayout(Context context) {
        super(context);
    }

    public LabelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured UNSPECIFIED and the parent sizes serve only as hints, so each
        // child reports its natural size.
        int childWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        int childHeightMeasureSpecExactly =
                MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                childAt.measure(MeasureSpec.makeMeasureSpec(
                        childWidthMeasureSpec, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(childHeightMeasureSpecExactly,
                                MeasureSpec.UNSPECIFIED));
                // The first child opens the first row. Example with parentWidth 300 and children
                // 100 wide, 40 high: the first gives width 100 and height 40. The second gives
                // 100+20+100=220, which fits. The third would need 340, so it wraps and gives
                // width 100 and height 40+20+40=100.
                if (width == 0) {
                    width = childAt.getMeasuredWidth();
                    height = childAt.getMeasuredHeight();
                } else if (parentWidth >= width + SPACING + childAt.getMeasuredWidth()) {
                    width = width + SPACING + childAt.getMeasuredWidth();
                    // On an existing row the height grows only while it is still 0, so each row
                    // counts the height of the child that opened it.
                    if (height == 0) {
                        height = height + childAt.getMeasuredHeight();
                    }
                } else {
                    width = childAt.getMeasuredWidth();
                    height = height + SPACING + childAt.getMeasuredHeight();
                }
            }
        }
        // Only the height is replaced, with an EXACTLY spec. The incoming width spec passes
        // through unchanged.
        super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        height+ getPaddingTop() + getPaddingBottom(),
                        MeasureSpec.EXACTLY));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored, and children are placed from this view's own origin at
        // 0,0.
        if (getChildCount() != 0) {
            layoutChildren();
        }
    }

    private void layoutChildren() {
        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;
        int parentWidth = getMeasuredWidth();
        View lastChild = null;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                if (lastChild == null) {
                    l = 0;
                    t = 0;
                    r = childAt.getMeasuredWidth();
                    b = childAt.getMeasuredHeight();
                } else if (r + childAt.getMeasuredWidth() + SPACING > parentWidth) {
                    l = 0;
                    r = childAt.getMeasuredWidth();
                    // A new row starts 20 pixels below the bottom of the previous child.
                    t = lastChild.getBottom() + SPACING;
                    b = t + childAt.getMeasuredHeight();
                } else {
                    l = lastChild.getRight() + SPACING;
                    r = l + childAt.getMeasuredWidth();
                    t =  lastChild.getTop();
                    b = t + childAt.getMeasuredHeight();
                }
                childAt.layout(l, t, r, b);
                lastChild = childAt;
            }
        }
    }
}
