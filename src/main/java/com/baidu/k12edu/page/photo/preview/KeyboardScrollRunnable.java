/*
 * Scrolls the activity's scroll view to the bottom; KeyboardVisibilityListener posts it whenever
 * the keyboard is reported shown.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;

/**
 * 键盘可见时，滚动到底部
 */

class KeyboardScrollRunnable implements Runnable {
    final KeyboardVisibilityListener owner;

    KeyboardScrollRunnable(KeyboardVisibilityListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
