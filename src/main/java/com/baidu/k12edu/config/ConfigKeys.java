package com.baidu.k12edu.config;

import com.baidu.k12edu.settings.PreferenceKeys;

/**
 * Keys of PreferenceKeys, under the name some callers use.
 */
public class ConfigKeys {
    public static final String BANNER_CACHE = PreferenceKeys.BANNER_CACHE;
}
