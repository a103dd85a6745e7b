package com.baidu.commonx.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed access to one SharedPreferences file; one instance per file name.
 */
public class PreferenceHelper {

    private static final Map<String, PreferenceHelper> INSTANCES = new HashMap<String, PreferenceHelper>();

    private final SharedPreferences prefs;

    protected PreferenceHelper(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context, String name) {
        PreferenceHelper helper = INSTANCES.get(name);
        if (helper == null) {
            helper = new PreferenceHelper(context, name);
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public int getValue(String key, int defValue) {
        return getInt(key, defValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }
}
