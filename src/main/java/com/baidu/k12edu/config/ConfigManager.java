package com.baidu.k12edu.config;

import com.baidu.k12edu.settings.StorageFactory;

/**
 * The app's settings store (StorageFactory), under the name some callers use.
 */
public class ConfigManager {

    public static com.baidu.commonx.base.prefs.PreferenceHelper getInstance() {
        return StorageFactory.getStorage();
    }
}
