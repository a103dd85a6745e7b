/*
 * Serves both buttons of the exit confirmation dialog: OK finishes the activity, and any other
 * button only closes the dialog.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;

import com.baidu.k12edu.R;

/**
 * 确认退出弹窗，默认取消
 */
class ExitDialogClickListener implements View.OnClickListener {
    final UploadPreviewActivity activity;

    ExitDialogClickListener(UploadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                activity.finish();
                break;
            default:
                break;
        }
        // Runs for every button, so the dialog closes whether or not the page is finishing.
        activity.exitDialog.dismiss();
    }
}
