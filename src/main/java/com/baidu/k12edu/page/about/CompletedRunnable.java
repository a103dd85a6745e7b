/*
 * Runs on the UI thread with the result of an update check and picks the reaction from
 * info.mStatus. A status of 1 shows an update dialog, 0 shows an already-newest toast, and an
 * empty status is logged and dropped. The native dialog receives secondInfo while the web dialog
 * receives info.
 */
package com.baidu.k12edu.page.about;

import android.text.TextUtils;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NumberUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.dialog.ClientUpdateDialog;

class CompletedRunnable implements Runnable {

    final UpdaterCallback callback;
    final ClientUpdateInfo info;
    final ClientUpdateInfo secondInfo;

    CompletedRunnable(UpdaterCallback callback, ClientUpdateInfo info, ClientUpdateInfo secondInfo) {
        this.callback = callback;
        this.info = info;
        this.secondInfo = secondInfo;
    }


    @Override
    public void run() {
        // A null info produces no dialog, toast or log.
        if (info != null) {
            final String infoStatus = info.mStatus;

            if (TextUtils.isEmpty(infoStatus)) {
                Logger2.error("AboutActivity", "update info status is empty, ignore");
            } else if (NumberUtils.toInteger(
                    infoStatus) == 1) {
                // Without a content url the native dialog is shown, otherwise the web one
                if (TextUtils.isEmpty(info.mContentUrl)) {
                    callback.activity.showUpdateDialog(secondInfo);
                } else {
                    // The web dialog is built with the first info that reaches it and is reused
                    // after that; the JavaScript interface is added again on every show.
                    if (callback.activity.webUpdateDialog == null) {
                        callback.activity.webUpdateDialog = new ClientUpdateDialog(callback.activity, info);
                    }
                    callback.activity.webUpdateDialog.addJavascriptInterface(callback.activity);
                    callback.activity.webUpdateDialog.show();
                }
            } else {
                // A status that converts to neither 1 nor 0 gives the user no feedback.
                if (NumberUtils.toInteger(
                        infoStatus) == 0) {
                    Logger2.debug("AboutActivity", "onCompleted: no update.");
                    String text = EducationApplication.getInstance().getString(R.string.about_already_newest);
                    callback.activity.showToast(TextUtils.isEmpty(text) ? "" : text);
                }
            }
        }
    }

}
