/*
 * Wraps a location client bound to the application context. The constructor registers the given
 * listener and applies a high-accuracy option with address lookup; callers then drive it with
 * start and stop.
 */
package com.baidu.k12edu.base.location;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {
    /**
     * Interval between location requests: 600000 ms, or ten minutes.
     */
    private static final int SCAN_SPAN_MS = 10 * 60 * 1000;
    private static final String COORD_TYPE = "gcj02";
    private static final LocationClientOption.LocationMode LOCATION_MODE =
            LocationClientOption.LocationMode.Hight_Accuracy;

    private LocationClient client;
    /**
     * Kept so that releaseListener can unregister the same instance that was registered.
     */
    private BDLocationListener listener;



    public LocationManager(BDLocationListener listener) {
        client = new LocationClient(EducationApplication.getInstance());
        this.listener = listener;
        client.registerLocationListener(this.listener);
        configureOption();
    }

    private void configureOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LOCATION_MODE);
        option.setCoorType(COORD_TYPE);
        option.setScanSpan(SCAN_SPAN_MS);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

	/**
	 * 设置定位参数包括：定位模式（高精度定位模式、低功耗定位模式和仅用设备定位模式），返回坐标类型，是否打开GPS，是否返回地址信息、位置语义化信息、POI信息等等。
	 * @param option 需要设置的定位参数
	 */
    public void setLocOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 开始定位
     */
    public void start() {
        client.start();
    }

    /**
     * 停止定位
     */
    public void stop() {
        client.stop();
    }

    public void releaseListener() {
        // Only unregisters the listener and does not call stop, so the client has to be stopped
        // separately.
        client.unRegisterLocationListener(this.listener);
    }
}
