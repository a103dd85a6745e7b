/*
 * Handles a location fix for the paper fragment. When the fix yields a province name, it is shown
 * on locationRadio, turned into locatedProvince and saved under user_location. Without one, the
 * saved name or a failure text is shown instead, and a toast is raised if neither location
 * permission is granted. The locator is then released and stopped, so one non-null fix ends the
 * lookup.
 */
package com.baidu.k12edu.main.paper;

import android.text.TextUtils;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.AppAnimationUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class PaperLocationReceiver
    implements BDLocationListener
{
  final MainPaperFragment fragment;

  PaperLocationReceiver(MainPaperFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceiveLocation(BDLocation location)
  {
    // A null fix returns before the locator is stopped, so the locator keeps listening.
    if (location == null)
      return;
    String province = location.getProvince();
    String provinceName = this.fragment.normalizeProvinceName(province);
    if (!TextUtils.isEmpty(provinceName))
    {
      this.fragment.locationRadio.setText(provinceName);
      // getTypeByName gives null if the name matches no province.
      this.fragment.locatedProvince = ProvinceType.getTypeByName(provinceName);
      StorageFactory.getStorage().putString("user_location", provinceName);
      AppAnimationUtils.fadeIn(this.fragment.locationRadio);
    }
    else
    {
      // fall back to the last stored location
      String saved = StorageFactory.getStorage().getString("user_location", "");
      if (!TextUtils.isEmpty(saved))
      {
        this.fragment.locationRadio.setText(saved);
        this.fragment.locatedProvince = ProvinceType.getTypeByName(saved);
      }
      else
      {
        this.fragment.locationRadio.setText(EducationApplication.getResString(R.string.shuati_location_fail));
      }
      if ((this.fragment.getActivity() != null) && (!PermissionChecker.hasLocationPermission(this.fragment.getActivity())))
        this.fragment.showToast(EducationApplication.getResString(R.string.shuati_location_permisssion));
      AppAnimationUtils.fadeIn(this.fragment.locationRadio);
    }
    if (this.fragment.locator != null)
    {
      this.fragment.locator.releaseListener();
      this.fragment.locator.stop();
    }
  }
}
