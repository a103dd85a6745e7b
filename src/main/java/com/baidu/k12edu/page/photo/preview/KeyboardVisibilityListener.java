/*
 * Receives keyboard callbacks from MonitorKeyBoardLayout; on show it queues a bottom scroll so the
 * remarks editor stays in view, and hiding does nothing.
 */
package com.baidu.k12edu.page.photo.preview;

/**
 * 软键盘状态监听器，目前只需监听显示状态。
 */

class KeyboardVisibilityListener implements MonitorKeyBoardLayout.OnSoftKeyboardListener {
    final UploadPreviewActivity activity;

    KeyboardVisibilityListener(UploadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        activity.scrollView.post(new KeyboardScrollRunnable(this));
    }

    @Override
    public void onKeyboardHidden() {

    }
}
