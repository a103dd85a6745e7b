package com.baidu.k12edu.page.photo.preview;

import android.view.View;

import com.baidu.k12edu.R;

/**
 * 未登录时确认登录弹窗，默认关闭
 */
class LoginDialogClickListener implements View.OnClickListener {
    final UploadPreviewActivity activity;

    LoginDialogClickListener(UploadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only OK logs out and opens the login page. Every button dismisses the login dialog.
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                activity.logoutAndLogin();
                break;
            default:
                break;
        }
        activity.loginDialog.dismiss();
    }
}
