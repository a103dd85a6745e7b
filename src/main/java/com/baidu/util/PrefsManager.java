/*
 * Reads and writes single string values in named private SharedPreferences files through one
 * shared instance; each call opens its file by name.
 */
package com.baidu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static PrefsManager instance;
    private Context context;

    private PrefsManager(Context context) {
        this.context = context;
    }

    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is kept, and contexts passed on later calls are ignored.
            instance = new PrefsManager(context);
        }

        return instance;
    }

    public String getString(String name, String key, String _default) {
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // If reading throws, the empty string is returned, not the given default.
        String re = "";
        try {
            re = pref.getString(key, _default);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public void putString2(String name, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        pref.edit().putString(key, value).commit();
    }
}
