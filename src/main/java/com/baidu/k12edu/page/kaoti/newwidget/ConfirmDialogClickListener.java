/*
 * Handles clicks in the fragment's confirm dialog: the confirm button asks the fragment to
 * relogin, and the dialog is dismissed afterwards.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.R;

class ConfirmDialogClickListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;

    ConfirmDialogClickListener(
            NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_btn:
                fragment.relogin();
                break;
            default:
                break;
        }
        // Placed after the switch, so the dialog closes whichever button was tapped.
        fragment.confirmDialog.dismiss();
    }
}
