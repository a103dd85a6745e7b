package com.baidu.k12edu.base.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    @After
    public void clearSetting() {
        System.clearProperty(LocationClient.PROVINCE_PROPERTY);
    }

    @Test
    public void theProvinceIsFixedEveryTenMinutesUntilTheListenerIsReleased() {
        System.setProperty(LocationClient.PROVINCE_PROPERTY, "湖北");
        final List<String> provinces = new ArrayList<String>();
        LocationManager manager = new LocationManager(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                provinces.add(location.getProvince());
            }
        });
        manager.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[湖北]", provinces.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(2, provinces.size());

        manager.releaseListener();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        manager.stop();
        assertEquals(2, provinces.size());
    }
}
