package com.baidu.location;

/**
 * Stand-in for the vendor's location SDK (see README): one location fix.
 */
public class BDLocation {
    private final String province;

    public BDLocation(String province) {
        this.province = province;
    }

    /** The province of the fix, or null when no address was asked for or none is known. */
    public String getProvince() {
        return province;
    }
}
