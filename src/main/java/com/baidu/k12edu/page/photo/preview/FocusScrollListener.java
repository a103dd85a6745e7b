/*
 * When the remarks editor gains focus, posts a ScrollDownRunnable so the scroll view jumps to its
 * bottom on a later UI-thread pass.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;

/**
 * 留言输入框获取焦点时，自动滚动到最底部，以保证输入框可见
 */

class FocusScrollListener implements View.OnFocusChangeListener {
    final UploadPreviewActivity activity;

    FocusScrollListener(UploadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 将此Runnable添加到消息队列中.该Runnable将在Ui线程开始处理队列中的Runnable时运行
            activity.scrollView.post(new ScrollDownRunnable(this));
        }
    }
}
