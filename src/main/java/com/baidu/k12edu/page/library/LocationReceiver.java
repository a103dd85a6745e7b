/*
 * Location callback that shows a province on the fragment's location radio button and sets its
 * located province. It prefers the province from the fix and saves that name under
 * "user_location". If the fix gives no usable name, it falls back to the saved name, or else to a
 * failure string with no located province set. After handling any non-null fix, it releases and
 * stops the fragment's location helper.
 */
package com.baidu.k12edu.page.library;

import android.text.TextUtils;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.AppAnimationUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位回调
 */
class LocationReceiver implements BDLocationListener {
	final LibraryFragment fragment;

	LocationReceiver(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// 定位结果中没有可用省份时，使用上次定位的地点
		if (location != null) {
			String locationProvince = location.getProvince();
			// An empty or null short name sends control to the saved fallback below instead of
			// overwriting the saved name.
			String shortName = fragment.normalizeProvinceName(locationProvince);
			if (!TextUtils.isEmpty(shortName)) {
				fragment.locationRadio.setText(shortName);
				fragment.locatedProvince = ProvinceType
						.getTypeByName(shortName);
				StorageFactory.getStorage().putString("user_location", shortName);
				AppAnimationUtils.fadeIn(fragment.locationRadio);
			} else {
				String upLocationProvince = StorageFactory.getStorage().getString(
						"user_location", "");
				if (!TextUtils.isEmpty(upLocationProvince)) {
					fragment.locationRadio.setText(upLocationProvince);
					fragment.locatedProvince = ProvinceType
							.getTypeByName(upLocationProvince);
				} else {
					fragment.locationRadio.setText(EducationApplication
							.getResString(R.string.shuati_location_fail));
				}

				AppAnimationUtils.fadeIn(fragment.locationRadio);
			}
			// A null location skips all of this, so the radio text stays unchanged and the helper
			// is neither released nor stopped.
			if (fragment.locationHelper != null) {
				fragment.locationHelper.releaseListener();
				fragment.locationHelper.stop();
			}
		}
	}
}
