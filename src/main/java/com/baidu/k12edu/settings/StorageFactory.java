/*
 * Opens the app's preference store named by PreferenceKeys.SHARED_PREFS_NAME through
 * PreferenceHelper; getInstance simply returns getStorage.
 */
package com.baidu.k12edu.settings;

import com.baidu.commonx.base.prefs.PreferenceHelper;
import com.baidu.k12edu.base.EducationApplication;

public class StorageFactory {
    public static PreferenceHelper getStorage() {
        return PreferenceHelper.getInstance(EducationApplication.getInstance(), PreferenceKeys.SHARED_PREFS_NAME);
    }

    public static PreferenceHelper getInstance() {
        return getStorage();
    }
}
