/*
 * Handles the remember-word exit dialog: the tv_confirm_btn button saves and exits, any other id
 * does nothing more, and exitDialog is dismissed after every click.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;

class KaotiDetailRememberWordDialogListener implements View.OnClickListener {
    final KaotiDetailRememberWordFragment fragment;

    KaotiDetailRememberWordDialogListener(KaotiDetailRememberWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_btn:
                fragment.saveAndExit();
                break;
            default:
                break;
        }
        fragment.exitDialog.dismiss();
    }
}
