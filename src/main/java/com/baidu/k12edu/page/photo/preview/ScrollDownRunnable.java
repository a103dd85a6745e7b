/*
 * Scrolls the activity's scroll view fully down; FocusScrollListener queues it when the remarks
 * editor gains focus.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;

/**
 * 自动向下滚动runnable
 */

class ScrollDownRunnable implements Runnable {
    final FocusScrollListener owner;

    ScrollDownRunnable(FocusScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // fullScroll(View.FOCUS_DOWN)滚到底部
        owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
