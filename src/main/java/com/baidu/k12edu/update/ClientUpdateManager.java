package com.baidu.k12edu.update;

import android.content.Context;
import android.widget.Toast;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.EducationApplication;

/**
 * 客户端升级：检查新版本，下载安装包，并提示下载进度与结果。下载进度由页面收到的升级广播转交过来。
 */
public class ClientUpdateManager {
    private static final String TAG = "ClientUpdateManager";

    private final Context context = EducationApplication.getInstance().getApplicationContext();

    private ClientUpdater updater = ClientUpdater.getInstance(context);

    /** 当前下载进度(0-100) */
    private int progress = 0;

    /**
     * 检查更新，结果通过回调返回
     */
    public void checkUpdate(IClientUpdaterCallback callback) {
        if (updater != null) {
            updater.checkUpdate(callback);
        }
    }

    /**
     * 开始下载新版本安装包
     */
    public void downloadAPK(ClientUpdateInfo info) {
        if (updater != null && info != null) {
            progress = 0;
            updater.startDownload(info);
            Toast.makeText(context, "开始下载新版本", Toast.LENGTH_SHORT).show();
        }
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        Logger2.debug(TAG, "download progress:" + progress);
    }

    public void onDownloadFinished() {
        progress = 100;
        Toast.makeText(context, "新版本下载完成", Toast.LENGTH_SHORT).show();
    }

    public void onDownloadFailed() {
        Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 页面销毁时取消未返回的检查，之后不再检查和下载
     */
    public void release() {
        if (updater != null) {
            updater.cancel();
            updater = null;
        }
    }
}
