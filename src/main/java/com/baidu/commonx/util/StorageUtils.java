package com.baidu.commonx.util;

import android.os.Environment;

/**
 * Where the app keeps its files on shared storage.
 */
public class StorageUtils {

    public static String getStorageDir() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
