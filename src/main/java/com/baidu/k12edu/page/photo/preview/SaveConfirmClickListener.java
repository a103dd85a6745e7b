/*
 * Handles the no-Wi-Fi warning dialog: OK starts the upload, and any button closes the dialog.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;

import com.baidu.k12edu.R;

/**
 * 确认提交弹窗，默认关闭
 */
class SaveConfirmClickListener implements View.OnClickListener {
    final UploadPreviewActivity activity;

    SaveConfirmClickListener(UploadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                // upload may stop early on the remark length check, but the dialog still closes
                // below.
                activity.upload();
                break;
            default:
                break;
        }
        activity.wifiDialog.dismiss();
    }
}
