package com.baidu.k12edu.storage;

import com.baidu.commonx.base.prefs.PreferenceHelper;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.settings.PreferenceKeys;

/**
 * The app's settings store, the same file as StorageFactory's, under the name some callers use.
 */
public class AppStorage extends PreferenceHelper {

    private AppStorage() {
        super(EducationApplication.getInstance(), PreferenceKeys.SHARED_PREFS_NAME);
    }

    public static AppStorage getInstance() {
        return new AppStorage();
    }
}
