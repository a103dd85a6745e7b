/*
 * Blocks every touch to itself and its children until setCanTouch(true). While blocked,
 * dispatchTouchEvent returns true, claiming the event without passing it on. canTouch starts
 * false, so a new panel swallows all touches.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 欢迎页
 *
 */
public class WelcomePanel extends RelativeLayout{

    private boolean canTouch;

    public WelcomePanel(Context context) {
        super(context);
    }

    public WelcomePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanTouch(boolean canTouch)
    {
        this.canTouch = canTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (canTouch)
            return super.dispatchTouchEvent(event);
        else
            return true;
    }
}
