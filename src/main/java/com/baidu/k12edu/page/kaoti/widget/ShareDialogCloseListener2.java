/*
 * Attached to the close button of ShareSuccessDialog, it dismisses the dialog; the back key
 * reaches it through performClick.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 关闭按钮监听器<br>
 * 点击「关闭按钮」隐藏分享的弹出框
 * 
 */
class ShareDialogCloseListener2 implements View.OnClickListener {

    final ShareSuccessDialog dialog;

    ShareDialogCloseListener2(ShareSuccessDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
