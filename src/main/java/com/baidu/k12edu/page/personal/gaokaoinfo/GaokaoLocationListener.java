/*
 * Handles a location result for GaokaoInfoEditActivity by reading and writing its fields directly.
 * It turns the result into a province name and shows it on the location radio, falling back to the
 * last stored name when none can be read. On a first location it may move the province selection
 * onto that radio. A null result is ignored entirely, and the lookup is left running.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo;

import android.text.TextUtils;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.paper.PermissionChecker;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.AppAnimationUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class GaokaoLocationListener implements BDLocationListener {
    final GaokaoInfoEditActivity activity;

    GaokaoLocationListener(GaokaoInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            String curProvinceName = location.getProvince();
            curProvinceName = activity.normalizeProvince(curProvinceName);
            // A usable name becomes locatedProvince and is stored under user_location, so a later
            // lookup that yields no name can fall back to it.
            if (!TextUtils.isEmpty(curProvinceName)) {
                // 位置信息可以作为当前省
                activity.locationRadio.setText(curProvinceName);
                activity.locatedProvince = ProvinceType.getTypeByName(curProvinceName);
                StorageFactory.getStorage().putString("user_location",curProvinceName);
                AppAnimationUtils.fadeIn(activity.locationRadio);
            } else {
                String saveLocation = StorageFactory.getStorage()
                        .getString("user_location","");
                // With no stored name either, only the failure text is shown and locatedProvince
                // stays null, so a click on the location radio starts a new lookup.
                if (TextUtils.isEmpty(saveLocation)) {
                    activity.locationRadio.setText(EducationApplication.getAppString(
                            R.string.shuati_location_fail));
                } else {
                    activity.locationRadio.setText(saveLocation);
                    activity.locatedProvince = ProvinceType.getTypeByName(saveLocation);
                }
                // The permission toast only appears on this no-name path, never after a successful
                // read.
                if (!PermissionChecker.hasLocationPermission(activity.getApplication())) {
                    activity.showToast(EducationApplication.getAppString(
                            R.string.shuati_location_permisssion));
                }
                AppAnimationUtils.fadeIn(activity.locationRadio);
            }
            // Each lookup is stopped and its listener released after one non-null result, which is
            // why onClick builds a new LocationManager to retry.
            if (activity.locationHelper != null) {
                activity.locationHelper.stop();
                activity.locationHelper.releaseListener();
            }
            // On a first location where the located province equals the current one, only the
            // check moves to the location radio; province itself keeps its value.
            if (activity.firstLocation && activity.province != null
                    && activity.locatedProvince != null && activity.province.getId() ==
                    activity.locatedProvince.getId()) {
                if (activity.provinceRadio != null) {
                    activity.provinceRadio.setChecked(false);
                }
                activity.provinceRadio = activity.locationRadio;
                activity.provinceRadio.setChecked(true);
            } else if (activity.firstLocation && activity.province != null &&
                    activity.province.getId() == ProvinceType.BEIJING.getId()) {
               // 第一次修改省只针对北京
                if (activity.provinceRadio != null) {
                    activity.provinceRadio.setChecked(false);
                }
                activity.provinceRadio = activity.locationRadio;
                activity.provinceRadio.setChecked(true);
                // If no province was located, the location radio is still checked while province
                // stays BEIJING.
                if (activity.locatedProvince != null) {
                    activity.province = activity.locatedProvince;
                }
            }
        }
    }
}
