/*
 * Returns true for every touch, so each event on the view it is attached to counts as handled and
 * goes no further.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截点击事件
 */
class NoteTouchListener implements View.OnTouchListener {

    final NoteDetailFragment fragment;

    NoteTouchListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
