/*
 * Cancel handler for the logout dialog: it closes the dialog and leaves the login state untouched.
 */
package com.baidu.k12edu.page.setting;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final SettingActivity activity;

    DismissClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.logoutDialog.dismiss();
    }

}
