package com.baidu.zuowen.common.utils;

import android.content.Context;

import com.baidu.k12edu.settings.PreferenceKeys;

/**
 * The app's settings store, the same file as StorageFactory's, for the community screens.
 */
public class PreferenceHelper extends com.baidu.commonx.base.prefs.PreferenceHelper {

    private PreferenceHelper(Context context) {
        super(context, PreferenceKeys.SHARED_PREFS_NAME);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }
}
