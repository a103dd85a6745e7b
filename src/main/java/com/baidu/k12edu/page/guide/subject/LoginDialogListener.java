/*
 * Handles both buttons of the adapter's re-login dialog: OK logs out and opens login, and either
 * button clears the choosing flag and dismisses the dialog so another subject can be tapped.
 */
package com.baidu.k12edu.page.guide.subject;

import android.view.View;

import com.baidu.k12edu.R;

class LoginDialogListener implements View.OnClickListener {
    final SubjectGridAdapter adapter;

    LoginDialogListener(SubjectGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                adapter.logoutAndOpenLogin();
                break;
            default:
                break;
        }
        adapter.choosing = false;
        adapter.dialog.dismiss();
    }
}
