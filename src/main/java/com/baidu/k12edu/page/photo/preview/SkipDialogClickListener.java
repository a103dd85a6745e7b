/*
 * Closes the capacity-limit error dialog on any button; the switch has no cases, so every id takes
 * the same path.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;

/**
 * 达到容量上限提示弹窗，点击后关闭
 */
class SkipDialogClickListener implements View.OnClickListener {
    final UploadPreviewActivity activity;

    SkipDialogClickListener(UploadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
        activity.errorDialog.dismiss();
    }
}
