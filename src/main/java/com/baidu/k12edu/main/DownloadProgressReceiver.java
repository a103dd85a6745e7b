/*
 * Receives download broadcasts and forwards only those for this app's package to the activity's
 * clientUpdater. Progress-change actions update the shown progress, and status-change actions
 * report a finished or failed download. Any other state is only logged.
 */
package com.baidu.k12edu.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.commonx.util.Logger2;

/**
 * APK下载进度广播接收器
 */
class DownloadProgressReceiver extends BroadcastReceiver {

    final MainActivity activity;

    DownloadProgressReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the broadcast carries no progress extra.
        int progress = intent.getIntExtra("progress", 0);

        // A missing download extra, or a source key without this package name, ends handling
        // before any logging, so other downloads are ignored.
        Download download = (Download) intent.getSerializableExtra("download");
        // 匹配考APP包
        if (null == download || !download.mSourceKey.contains(activity.getApplicationContext().getPackageName()))
            return;

        String action = intent.getAction();
        if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(action)) {
            activity.clientUpdater.updateProgress(progress);
        }
        else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(action)) {
            // 更新视图
            if (DownloadState.FINISH == download.getState()) {
                // 下载完成
                activity.clientUpdater.onDownloadFinished();
            }
            else if (DownloadState.FAILED == download.getState()) {
                activity.clientUpdater.onDownloadFailed();
            }
        }

        Logger2.debug("MainActivity", "download status:" + download.getState() + " action:" + intent.getAction());
    }

}
