/*
 * Two shared string key constants, "className" and "position".
 */
package com.baidu.two.activityutil.config;

public class ActivityExtraKeys {
    public static final String CLASS_NAME = "className";
    public static final String POSITION = "position";
}
