/*
 * Handles clicks in the update dialog. The confirm button starts downloading the APK described by
 * info through clientUpdater. Any click, confirm or not, then dismisses activity.updateDialog.
 */
package com.baidu.k12edu.main;

import android.view.View;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.k12edu.R;

class UpdateConfirmClickListener implements View.OnClickListener {

    final MainActivity activity;
    final ClientUpdateInfo info;

    UpdateConfirmClickListener(MainActivity activity, ClientUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 升级
            case R.id.tv_confirm_btn:
                activity.clientUpdater.downloadAPK(info);
                break;
            default:
                break;
        }
        activity.updateDialog.dismiss();
    }

}
