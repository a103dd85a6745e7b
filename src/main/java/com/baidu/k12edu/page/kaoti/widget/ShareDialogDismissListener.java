/*
 * Registered by ShareSuccessDialog through setCancelListener; any click dismisses that dialog.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * Dialog的点击监听器——点击「取消」关闭分享的弹出框
 * 
 */
class ShareDialogDismissListener implements View.OnClickListener {

    final ShareSuccessDialog dialog;

    ShareDialogDismissListener(ShareSuccessDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
