/*
 * Scrolls to the bottom after showPreview adds a row; it is posted so it runs once the pending
 * layout includes that row.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;

/**
 * layout后滚动到底部，runnable
 */

class ScrollAfterLayoutRunnable implements Runnable {

    final UploadPreviewActivity.PreviewImageTask task;

    ScrollAfterLayoutRunnable(UploadPreviewActivity.PreviewImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
