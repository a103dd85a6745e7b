package com.baidu.commonx.util;

/**
 * Device class checks.
 */
public class DeviceUtil {

    /**
     * A device whose app heap may grow to 128 MB or more.
     */
    public static boolean isHighEndDevice() {
        return Runtime.getRuntime().maxMemory() >= 128L * 1024 * 1024;
    }
}
