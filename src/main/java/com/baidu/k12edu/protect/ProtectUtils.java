/*
 * Loads the native protect_v1 library on first class use; both methods are implemented there.
 */
package com.baidu.k12edu.protect;

import android.content.Context;

/**
 * 代码加固 工具类
 */
public class ProtectUtils {
    static {
        System.loadLibrary("protect_v1");
    }

    public static native String getEncodeData(String id);
    
    public static native void initProtectData(Context context);
    
}
