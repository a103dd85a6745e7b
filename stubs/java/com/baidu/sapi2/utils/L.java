package com.baidu.sapi2.utils;

import android.util.Log;

/**
 * Stand-in for the sign-in SDK's logger (see README).
 */
public class L {
    private static final String TAG = "sapi2";

    public static void e(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
