/*
 * Handles clicks on the fragment's dialog buttons: the OK button reloads cards of type "1", and
 * any other button only closes the dialog.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.view.View;

import com.baidu.k12edu.R;

class ConfirmDialogClickListener implements View.OnClickListener {
    final OneToOneLearnPlanFragment fragment;

    ConfirmDialogClickListener(OneToOneLearnPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                fragment.loadCardsByType("1");
                break;
            default:
                break;
        }
        // This runs after every button, so the dialog closes whether or not OK was pressed.
        fragment.dialog.dismiss();
    }
}
