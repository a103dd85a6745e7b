/*
 * Click handler for the confirm dialog. The confirm button logs out and opens login, any other
 * button does nothing more, and the dialog is dismissed in every case.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;

class KaotiDetailConfirmDialogListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailConfirmDialogListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_btn:
                fragment.logoutAndGoLogin();
                break;
            default:
                break;
        }
        fragment.confirmDialog.dismiss();
    }
}
