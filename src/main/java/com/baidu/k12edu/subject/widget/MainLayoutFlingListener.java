/*
 * Touch listener for the panel's main layout that feeds every event to the panel's gesture
 * detector and always consumes it.
 */
package com.baidu.k12edu.subject.widget;

import android.view.MotionEvent;
import android.view.View;

class MainLayoutFlingListener implements View.OnTouchListener {
    final NewSelectSubjectPanelView panel;

    MainLayoutFlingListener(NewSelectSubjectPanelView v) {
        panel = v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        panel.gestureDetector.onTouchEvent(event);
        return true;
    }
}
