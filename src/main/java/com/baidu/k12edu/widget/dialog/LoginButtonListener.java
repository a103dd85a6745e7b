/*
 * Shared click handler for both LoginDialog buttons: the confirm button logs out and opens the
 * login screen, and either button then dismisses the dialog.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

import com.baidu.k12edu.R;

class LoginButtonListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginButtonListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_btn:
                dialog.logoutAndGoToLogin();
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
