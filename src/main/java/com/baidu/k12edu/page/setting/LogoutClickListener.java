/*
 * Confirm handler for the logout dialog. It closes the dialog, logs the account out, hides the
 * logout entry, announces the login-state change on the default event bus and closes the settings
 * screen.
 */
package com.baidu.k12edu.page.setting;

import android.view.View;

import com.baidu.k12edu.event.LoginStateEvent;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.logoutDialog.dismiss();
        activity.accountManager.logout();

        if (activity.logoutText != null) {
            activity.logoutText.setVisibility(View.GONE);
        }

        de.greenrobot.event.EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));

        activity.finish();
    }

}
