/*
 * Runs on the UI thread to act on an update check result read from info.mStatus. An empty status
 * is logged and ignored, 1 means an update is needed, 0 is logged as no update, and any other
 * value does nothing. For status 1 without a content url it shows the activity's native update
 * dialog. Otherwise it shows a ClientUpdateDialog bound to the activity's JavaScript interface.
 */
package com.baidu.k12edu.main;

import android.text.TextUtils;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.commonx.util.ConvertUtils;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.widget.dialog.ClientUpdateDialog;

class UpdateCompletedTask implements Runnable {

    final UpdateCallback callback;
    final ClientUpdateInfo info;
    final ClientUpdateInfo updateInfo;

    UpdateCompletedTask(UpdateCallback callback, ClientUpdateInfo info, ClientUpdateInfo updateInfo) {
        this.callback = callback;
        this.info = info;
        this.updateInfo = updateInfo;
    }

    @Override
    public void run() {
        // status
        // 1：内容。状态码说明 status为1时表示信息正常，需要更新
        // status为0时表示正常，无需更新
        if (null != info) {
            String status = info.mStatus;
            if (TextUtils.isEmpty(status)) {
                Logger2.error("MainActivity", "update info status is empty, ignore");
                return;
            }

            if (ConvertUtils.toInteger(status) == 1) {

                // 没有更新内容页地址时，使用原生更新对话框
                if (TextUtils.isEmpty(info.mContentUrl)) {
                    callback.activity.showUpdateDialog(updateInfo);
                    return;
                }

                // 新建dialog
                if (callback.activity.dialog == null) {
                    // Created only when the activity has none, so later runs reuse the dialog
                    // built with the first info.
                    callback.activity.dialog = new ClientUpdateDialog(callback.activity, info);
                }
                // 添加js交互接口
                callback.activity.dialog.addJavascriptInterface(callback.activity);
                // 显示对话框
                callback.activity.dialog.show();
            }
            else if (ConvertUtils.toInteger(status) == 0) {
                Logger2.debug("MainActivity", "onCompleted: no update.");
            }
        }
    }

}
