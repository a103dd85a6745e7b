package com.baidu.commonx.nlog;

/**
 * The statistics front door under the name some callers use.
 */
public class NLogManager {

    public static StatisticsManager getInstance() {
        return StatisticsManager.getInstance();
    }
}
