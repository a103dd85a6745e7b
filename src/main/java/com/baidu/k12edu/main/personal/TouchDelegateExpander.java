/*
 * Enlarges a view's touch area by the given pixel amounts on each side and installs it as a
 * TouchDelegate on the parent. It is a Runnable so it can run after layout, when the hit rectangle
 * is known.
 */
package com.baidu.k12edu.main.personal;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchDelegateExpander implements Runnable {
    final View view;
    final int top;
    final int bottom;
    final int left;
    final int right;

    TouchDelegateExpander(View v,int top,int bottom,int left, int right) {
        view=v;
        this.top=top;
        this.bottom=bottom;
        this.left=left;
        this.right=right;
    }

    @Override
    public void run() {
        Rect bounds = new Rect();
        view.setEnabled(true);
        // The hit rect is in the parent's coordinates, which is what the parent's delegate
        // expects. Example: (10,10,50,50) grown by 5 on each side becomes (5,5,55,55).
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        // The delegate is installed only when the parent is a View; otherwise the rectangle is
        // computed and dropped.
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
