package com.baidu.zuowen.commonentity;

/**
 * The last known position sent with the community requests (lng, lat); 0 until one is known.
 */
public class LocationHolder {

    private static final LocationHolder INSTANCE = new LocationHolder();

    public double longitude;
    public double latitude;

    public static LocationHolder getInstance() {
        return INSTANCE;
    }
}
