/*
 * Click handler for the fragment's confirm dialog: the confirm button logs out and back in, and
 * any click, confirm included, then dismisses confirmDialog.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

import com.baidu.k12edu.R;

class ConfirmDialogClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    ConfirmDialogClickListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_btn:
                this.fragment.logoutAndLogin();
                break;
        }
        this.fragment.confirmDialog.dismiss();
    }
}
