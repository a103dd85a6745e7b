/*
 * Click listener for the hint dialog. The confirm button starts logout and re-login, other buttons
 * do nothing extra, and every click then dismisses the dialog.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.R;

class NewKaotiDetailDialogClickListener implements View.OnClickListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/ NewKaotiDetailDialogClickListener(NewKaotiDetailBaseFragment fragment) {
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
        fragment.hintDialog.dismiss();
    }
}
