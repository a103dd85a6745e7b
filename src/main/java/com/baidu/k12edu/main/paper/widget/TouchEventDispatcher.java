/*
 * Hands a touch event to a parent ViewGroup when run. ObservableListView posts it after a parent
 * has claimed a drag, so the parent gets its new down event after the current event has finished.
 */
package com.baidu.k12edu.main.paper.widget;

import android.view.MotionEvent;
import android.view.ViewGroup;

class TouchEventDispatcher implements Runnable{
    final ObservableListView listView;
    final MotionEvent event;
    final ViewGroup parent;

    TouchEventDispatcher(ObservableListView v,ViewGroup viewGroup, MotionEvent event) {
        listView=v;
        parent=viewGroup;
        this.event=event;
    }

    @Override
    public void run() {
        parent.dispatchTouchEvent(event);
    }
}
