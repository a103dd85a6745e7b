package com.baidu.k12edu.main.shuati;

import android.text.TextUtils;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.zhenti.ProvinceType;
import com.baidu.k12edu.preference.AppPreferences;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * A location fix: its province (else the last one located) names the locate button and becomes the
 * province that button picks; without either the button says locating failed. Locating stops.
 */
class LocationCallback implements BDLocationListener {
    final ShuatiFragment2 fragment;

    LocationCallback(ShuatiFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        String name = ShuatiFragment2.trimProvinceName(location.getProvince());
        if (TextUtils.isEmpty(name)) {
            name = AppPreferences.getInstance().getString("user_location", "");
        } else {
            AppPreferences.getInstance().putString("user_location", name);
        }
        if (fragment.locationButton != null) {
            if (TextUtils.isEmpty(name)) {
                fragment.locationButton.setText(EducationApplication.getAppString(R.string.shuati_location_fail));
            } else {
                fragment.locationButton.setText(name);
                fragment.pendingProvince = ProvinceType.getTypeByName(name);
            }
        }
        if (fragment.locator != null) {
            fragment.locator.releaseListener();
            fragment.locator.stop();
        }
    }
}
