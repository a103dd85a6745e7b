package com.baidu.commonx.util;

import android.text.TextUtils;

/**
 * Matches the app's version name against the versions a server item is meant for.
 */
public class VersionUtils {

    /**
     * versions is one version or a list separated by "," or "|"; an empty list matches every
     * version.
     */
    public static boolean matchVersion(String versions, String version) {
        if (TextUtils.isEmpty(versions)) {
            return true;
        }
        for (String item : versions.split("[,|]")) {
            if (item.trim().equals(version)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVersionMatched(String versions, String version) {
        return matchVersion(versions, version);
    }
}
