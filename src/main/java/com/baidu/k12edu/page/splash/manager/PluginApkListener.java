/*
 * Writes a downloaded plugin apk to disk after checking its MD5 against the current plugin list.
 * The file is named by that MD5 inside the plugin directory, which is the same name
 * downloadPlugins checks, so once the file is written the plugin is not requested again.
 */
package com.baidu.k12edu.page.splash.manager;

import android.text.TextUtils;

import com.android.volley.Response;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.Md5Util;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class PluginApkListener implements Response.Listener<byte[]> {
    final PluginDownloadManager.PluginDownloadTask task;

    PluginApkListener(PluginDownloadManager.PluginDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(byte[] bytes) {
        String fileMd5 = Md5Util.getMd5(bytes);
        Logger2.log("onResponse:", fileMd5);
        // Bytes whose MD5 matches no listed entry, enabled or not, are dropped without writing a
        // file.
        if (!TextUtils.isEmpty(fileMd5) && task.owner.isPluginListed(fileMd5)) {
            InputStream inputStream;
            File plugin = null;
            BufferedOutputStream outputStream = null;
            try {
                inputStream = new ByteArrayInputStream(bytes);
                String pluginPath = task.owner.pluginDir + File.separator + fileMd5 + ".apk";
                Logger2.log("run:", pluginPath);
                plugin = new File(pluginPath);
                outputStream = new BufferedOutputStream(
                        new FileOutputStream(plugin));
                // A 20 KB buffer: a 50,000-byte apk is copied in three reads of 20480, 20480 and
                // 9040 bytes.
                byte[] buffer = new byte[1024 * 20];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                Logger2.log("run:", pluginPath + " plugin file 下载完毕");
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                // A partial file is closed and deleted so that its name does not count as a
                // finished download.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (plugin != null) {
                    plugin.delete();
                }
                ExceptionUploader.getInstance().uploadDetailMessage(PluginDownloadManager.TAG +
                        "-downloadApk()", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
