package com.baidu.k12edu.page.splash.splashimage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 启动图配置的本地存储，按名称使用一个SharedPreferences文件
 */
public class PrefsHelper {
    private final SharedPreferences prefs;

    private PrefsHelper(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context, String prefsName) {
        return new PrefsHelper(context, prefsName);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
