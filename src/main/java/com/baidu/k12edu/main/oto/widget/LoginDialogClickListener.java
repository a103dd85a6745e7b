/*
 * Handles both buttons of the login dialog: the OK button triggers relogin, and any click
 * dismisses fragment.dialog, which must already be set.
 */
package com.baidu.k12edu.main.oto.widget;

import android.view.View;

import com.baidu.k12edu.R;

class LoginDialogClickListener implements View.OnClickListener{
    final OTOFragment fragment;

    LoginDialogClickListener(OTOFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_dialog_ok_btn:
                fragment.relogin();
                break;
            default:
                break;
        }
        fragment.dialog.dismiss();
    }
}
