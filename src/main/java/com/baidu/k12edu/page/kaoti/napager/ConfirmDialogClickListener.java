/*
 * Handles clicks in the fragment's confirmation dialog. The confirm button triggers
 * logout-and-login on the fragment, and any click, confirm or not, then dismisses the dialog.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

import com.baidu.k12edu.R;

class ConfirmDialogClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    ConfirmDialogClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_btn:
                fragment.logoutAndLogin();
                break;
            default:
                break;
        }
        fragment.confirmDialog.dismiss();
    }
}
