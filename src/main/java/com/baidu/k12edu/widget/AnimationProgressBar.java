/*
 * Shows progress as a percentage of a caller-set maximum. setMax keeps the real maximum and fixes
 * the bar's own maximum at 100. setProgressAnimated turns a raw value into a percent and either
 * applies it at once, telling the listener, or queues a message on a handler bound to the main
 * looper. setMax has to be called first: with no maximum, any progress resets the bar to zero.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimationProgressBar extends ProgressBar {
    private int maxValue;
    private int percent;
    /**
     * Delay in milliseconds before the animation message is sent; it is also divided by the
     * percent to give the value carried in arg1.
     */
    private static final int ANIMATION_DELAY = 500;
    private static final int MAX_PROGRESS = 100;//使用百分比计算进度条

    private Handler handler;

    OnProgressChangeListener progressChangeListener;//进度变化监听器

    public AnimationProgressBar(Context context) {
        this(context, null);
    }

    public AnimationProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public AnimationProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    private void initHandler() {
        handler = new ProgressAnimationHandler(this, Looper.getMainLooper());
    }

    /**
     * 设置进度,动画效果
     * 依据百分比计算真实进度
     */
    public synchronized void setProgressAnimated(int newProgress, boolean animated) {
        if (maxValue != 0 && newProgress != 0) {
            // The float division keeps the fraction. For example, 3 of 400 is 0.75 percent, which
            // casts down to 0 and is then raised to 1 below, so a nonzero value never shows as
            // empty. A value above the maximum gives more than 100.
            percent = (int) (((float) newProgress / maxValue) * 100);
            if (percent == 0) {
                percent = 1;//当有进度时不允许显示为0
            }

            if (!animated) {
                setProgress(percent);
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChange(percent);
                }
            } else {
                Message m = handler.obtainMessage();
                m.what = percent;
                // The percent is at least 1 here, so the division cannot fail. For example, 50
                // percent gives 500 / 50 = 10, and 1 percent gives 500.
                m.arg1 = ANIMATION_DELAY / percent;//需要按进度进行动画计算
                m.arg2 = 0;
                handler.sendMessageDelayed(m, ANIMATION_DELAY);
            }
        } else {
            // Also reached when newProgress is 0; the listener is not told in this branch.
            setProgress(0);//无最大值或无进度时直接归零
        }
    }

    @Override
    public synchronized void setMax(int max) {
        // The caller's maximum is kept only for the percent math; the bar itself always runs from
        // 0 to 100.
        maxValue = max;
        super.setMax(MAX_PROGRESS);
    }

    /**
     * 设置进度改变监听器
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    /**
     * 进度改变监听器
     */
    public interface OnProgressChangeListener {
        void onProgressChange(int newProgress);
    }
}
