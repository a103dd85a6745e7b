/*
 * Reports the soft keyboard appearing or hiding by watching its own height changes. The first
 * sizing, where the old height is 0, records the full height as lastHeight. Shrinking from at
 * least that height is reported as shown, and growing back to at least it as hidden.
 */
package com.baidu.zuowen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 主要用于监听软键盘的变化，当软键盘呼出或呼下时回调接口
 */
public class SoftKeyboardRelativeLayout extends RelativeLayout {

    private OnSoftKeyboardListener listener;
    private int lastHeight;

    public SoftKeyboardRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SoftKeyboardRelativeLayout(final Context context) {
        super(context);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        // Children are laid out only for calls with changed false. onSizeChanged makes such a call
        // itself, using the old size.
        if (!changed) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onLayout(false, 0, 0, oldw, oldh);

        // The first sizing sets the baseline that later changes are compared against.
        if (oldh == 0) {
            lastHeight = h;
        } else if (listener != null && oldh > 0) {

            // For example, with lastHeight 1000, shrinking from 1000 to 600 reports shown and
            // growing from 600 to 1000 reports hidden. A further shrink from 900 is not reported,
            // because 900 is below 1000.
            if (h < oldh && oldh >= lastHeight) {
                listener.onKeyboardShown();
            } else if (h > oldh && h >= lastHeight) {
                listener.onKeyboardHidden();
            }

        }
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 软键盘监听接口
     */
    public interface OnSoftKeyboardListener {
        // 软键盘展示
        void onKeyboardShown();

        // 软键盘隐藏
        void onKeyboardHidden();
    }

    public void setOnSoftKeyboardListener(final OnSoftKeyboardListener listener) {
        this.listener = listener;
    }
}
