/*
 * Closes the dialog when a touch on the full-screen root view falls outside the dialog container's
 * visible bounds.
 */
package com.baidu.k12edu.autoclickrecord.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/* package */class OutsideTouchListener implements View.OnTouchListener {
    final ConfigDialogWindow owner;
    final View view;

    OutsideTouchListener(ConfigDialogWindow owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect rect = new Rect();
        this.view.getGlobalVisibleRect(rect);
        // getX and getY are relative to the root view, which fills the window, so they are
        // compared directly with the container's global rectangle.
        if (!rect.contains(x, y)) {
            owner.dismiss();
        }
        return false;
    }
}
