package com.baidu.location;

/**
 * Stand-in for the vendor's location SDK (see README): receives each location fix on the main thread.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
