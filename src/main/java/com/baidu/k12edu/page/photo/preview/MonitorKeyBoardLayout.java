/*
 * RelativeLayout that guesses soft keyboard visibility during each measure pass and reports it to
 * the one listener set through setOnSoftKeyboardListener.
 */
package com.baidu.k12edu.page.photo.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MonitorKeyBoardLayout extends RelativeLayout {
    private OnSoftKeyboardListener keyboardListener;

    public MonitorKeyBoardLayout(Context context, AttributeSet attrs) {//需要用到attrs属性的构造函数不能少
        super(context, attrs);
    }

    public MonitorKeyBoardLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This runs before super.onMeasure, so getMeasuredHeight still holds the last pass's
        // height. An offered height below it, such as 1100 after 1800, counts as the keyboard
        // showing, and anything else counts as hidden. A callback fires on every measure, not only
        // on changes.
        if (keyboardListener != null) {
            final int minDisplayHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            if (this.getMeasuredHeight() > minDisplayHeight) {
                keyboardListener.onKeyboardShown();
            } else {
                keyboardListener.onKeyboardHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnSoftKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
