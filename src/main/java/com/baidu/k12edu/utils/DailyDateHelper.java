package com.baidu.k12edu.utils;

import com.baidu.commonx.util.DateUtil;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;

/**
 * Tells whether something was already done today, from the date stored when it was done.
 */
public class DailyDateHelper {

    private static final DailyDateHelper INSTANCE = new DailyDateHelper();

    public static DailyDateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getTodayDateString() {
        return DateUtil.format(System.currentTimeMillis(), DateUtil.DATEPATTERN.pattern1);
    }

    /**
     * Whether the answer report's share dialog was already shown today.
     */
    public boolean isReportSharedToday() {
        return getTodayDateString().equals(StorageFactory.getStorage()
                .getString(PreferenceKeys.DATI_REPORT_SHARE_TIME, ""));
    }
}
