package com.baidu.k12edu.main.cuoti;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Never consumes the touch; on ACTION_UP the dismiss waits 100 ms so a mask click can
        // set ignoreDismiss first.
        view.postDelayed(new DismissRunnable(this), 100L);

        return false;
    }

    final CuotiFragment fragment;

    TouchDismissListener(CuotiFragment cuotiFragment) {
        this.fragment = cuotiFragment;
    }
}
