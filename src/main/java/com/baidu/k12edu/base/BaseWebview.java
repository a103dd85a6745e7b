package com.baidu.k12edu.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The app's web view. setTouchBounds marks the page's bottom area (its width, and the screen y
 * where it begins): a touch that starts there stays with the page instead of the pager around it.
 */
public class BaseWebview extends WebView {

    private int touchWidth;
    private int touchTop;

    public BaseWebview(Context context) {
        super(context);
    }

    public BaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchBounds(int width, int top) {
        touchWidth = width;
        touchTop = top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchTop > 0 && getParent() != null
                && event.getRawY() >= touchTop && event.getRawX() <= touchWidth) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
