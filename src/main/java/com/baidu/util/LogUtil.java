package com.baidu.util;

/**
 * 日志开关：主页面启动时从资源 ifSysoLog 读入
 */
public class LogUtil {
    public static String isSysoLog = "false";
}
