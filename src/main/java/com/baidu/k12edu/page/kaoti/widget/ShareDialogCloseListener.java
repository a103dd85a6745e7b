/*
 * Dismisses the ShareDialog it was built with, whichever view was clicked.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class ShareDialogCloseListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    ShareDialogCloseListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }
    @Override
    public void onClick(View v) {
        shareDialog.dismiss();
    }
}
