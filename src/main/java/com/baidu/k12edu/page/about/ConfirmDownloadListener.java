package com.baidu.k12edu.page.about;

import android.view.View;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.k12edu.R;

/**
 * Handles both buttons of the native upgrade dialog: only the confirm button starts downloadAPK
 * with the info that was shown.
 */
class ConfirmDownloadListener implements View.OnClickListener {

    final AboutActivity activity;
    final ClientUpdateInfo info;
    ConfirmDownloadListener(AboutActivity activity, ClientUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_btn:
                activity.updateManager.downloadAPK(info);
                break;

            default:
                break;
        }
        // Dismissal follows any button, so cancel closes the dialog without downloading.
        activity.upgradeDialog.dismiss();
    }
}
