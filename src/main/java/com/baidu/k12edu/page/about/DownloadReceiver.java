/*
 * Receives the update library's download broadcasts for AboutActivity and forwards them to its
 * updateManager. Progress changes update the progress, and status changes report a finished or
 * failed download. Broadcasts with no download, or whose source key lacks this app's package name,
 * are dropped before any action is checked.
 */
package com.baidu.k12edu.page.about;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.commonx.util.Logger2;

class DownloadReceiver extends BroadcastReceiver {

    final AboutActivity activity;
    DownloadReceiver(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The progress defaults to 0 when the intent has no progress extra, and it is used only
        // for PROGRESS_CHANGE.
        int progress = intent.getIntExtra("progress", 0);
        Download download = (Download) intent
                .getSerializableExtra("download");

        // Only downloads belonging to this app are handled
        if (download == null
                || !download.mSourceKey.contains(activity.getApplicationContext().getPackageName())) {
            return;
        }

        final String action = intent.getAction();
        if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(action)) {
            activity.updateManager.updateProgress(progress);
        } else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(action)) {
            if (DownloadState.FINISH == download.getState()) {
                activity.updateManager.onDownloadFinished();
            } else if (DownloadState.FAILED == download.getState()) {
                activity.updateManager.onDownloadFailed();
            }
        }
        // This log is reached for every accepted broadcast, including STATUS_MERGE and download
        // states other than finished or failed, which otherwise do nothing.
        Logger2.debug("AboutActivity", "download status:" + download.getState() + " action:"
                + intent.getAction());
    }
}
