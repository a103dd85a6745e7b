package com.baidu.layoutcore.utils;

import android.content.Context;

import java.io.File;

/**
 * Last try at loading a native library: the copy in the app's native library folder.
 */
public class LibLoadUtils {

    private static LibLoadUtils sInstance;

    public static synchronized LibLoadUtils getInstance() {
        if (sInstance == null) {
            sInstance = new LibLoadUtils();
        }
        return sInstance;
    }

    public boolean loadLib(Context context, String name) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        if (dir == null) {
            return false;
        }
        File file = new File(dir, System.mapLibraryName(name));
        if (!file.exists()) {
            return false;
        }
        try {
            System.load(file.getAbsolutePath());
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
