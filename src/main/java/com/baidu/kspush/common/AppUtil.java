package com.baidu.kspush.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The application the push client runs in, and its device id and request signature.
 */
public class AppUtil {

    private static Application sApplication;

    private static int sCurrentSdkVersion = -1;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setCurrentSdkVersion(int version) {
        sCurrentSdkVersion = version;
    }

    public static int getCurrentSdkVersion() {
        return sCurrentSdkVersion;
    }

    /** Whether this is the app's main process (its name is the package name). */
    public static boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) sApplication.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return sApplication.getPackageName().equals(process.processName);
            }
        }
        return true;
    }

    public static String getCuid() {
        String androidId = Settings.Secure.getString(sApplication.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return md5(String.valueOf(androidId)).toUpperCase();
    }

    /** Signature of a request: the MD5 of its encoded query. */
    public static String getHttpSignature(String query) {
        return md5(query);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
