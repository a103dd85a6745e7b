package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the vendor's client update SDK (its update service cannot be had; see README).
 * checkUpdate asks the update service at {@link #CHECK_URL} (answered by the API stand-in,
 * reached through the system proxy setting) with this package and version code, on a worker
 * thread. Its JSON answer: {"status":"1"|"0","vername","vercode","changelog","downurl",
 * "isforce","contenturl","rule":{...}} or {"error":{...}}. startDownload fetches info.mDownurl
 * into the app's external files and broadcasts ACTION_PROGRESS_CHANGE (extra "progress", 0-100)
 * and ACTION_STATUS_CHANGE (state FINISH or FAILED), each with the Download under "download".
 * cancel() stops a running check or download: no callback or broadcast follows.
 */
public class ClientUpdater {
    public static final String CHECK_URL = "http://update.example/clientupdate/check";
    public static final String ACTION_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    public static final String ACTION_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE";

    private static ClientUpdater instance;
    private final Context context;
    /** Raised by cancel(); work started before it stays silent. */
    private volatile int generation;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        return instance;
    }

    public void cancel() {
        generation++;
    }

    public void checkUpdate(final IClientUpdaterCallback callback) {
        final int started = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String url = CHECK_URL + "?package=" + URLEncoder.encode(pkg.packageName, "UTF-8")
                            + "&versioncode=" + pkg.versionCode;
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        result = new JSONObject(new String(readAll(connection.getInputStream()), "UTF-8"));
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    if (started == generation) {
                        callback.onException(exception(e));
                    }
                    return;
                }
                if (started != generation) {
                    return;
                }
                callback.onFetched(result);
                if (result.has("error")) {
                    callback.onError(result.optJSONObject("error"));
                } else {
                    JSONObject rule = result.optJSONObject("rule");
                    callback.onCompleted(ClientUpdateInfo.fromJson(result),
                            new RuleInfo(rule == null ? null : rule.toString()));
                }
            }
        }).start();
    }

    public void startDownload(final ClientUpdateInfo info) {
        final int started = generation;
        final Download download = new Download();
        download.mSourceKey = context.getPackageName() + "_" + info.mVercode;
        download.mUrl = info.mDownurl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getExternalFilesDir(null), context.getPackageName() + "_" + info.mVercode + ".apk");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(info.mDownurl).openConnection();
                    int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; started == generation && (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                broadcast(new Intent(ACTION_PROGRESS_CHANGE).putExtra("progress", (int) (done * 100 / total)), download);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        connection.disconnect();
                    }
                    download.mSavedPath = file.getAbsolutePath();
                    download.mState = DownloadState.FINISH;
                } catch (IOException e) {
                    download.mState = DownloadState.FAILED;
                }
                if (started == generation) {
                    broadcast(new Intent(ACTION_STATUS_CHANGE), download);
                }
            }
        }).start();
    }

    private void broadcast(Intent intent, Download download) {
        context.sendBroadcast(intent.putExtra("download", download).setPackage(context.getPackageName()));
    }

    private static JSONObject exception(Exception e) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", String.valueOf(e));
        } catch (org.json.JSONException ignored) {
            // a plain string value always fits
        }
        return json;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
