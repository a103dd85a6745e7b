/*
 * Handles the fragment's dialog buttons: OK logs the user out and back in, and after every click,
 * OK included, the dialog is dismissed.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.view.View;

import com.baidu.k12edu.R;

class DialogClickListener implements View.OnClickListener {
    final OneToOneLearnPlanFragment fragment;

    DialogClickListener(OneToOneLearnPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                fragment.logoutAndLogin();
                break;
            default:
                break;
        }
        fragment.dialog.dismiss();
    }
}
