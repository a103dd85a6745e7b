/*
 * Dismisses the detail fragment's login dialog when the user cancels it, and opens no login
 * screen.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.zuowen.widget.DialogCancelListener;

class BBSDetailCancelListener implements DialogCancelListener {
    final BBSDetailFragment fragment;

    BBSDetailCancelListener(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.loginDialog.dismiss();
    }
}
