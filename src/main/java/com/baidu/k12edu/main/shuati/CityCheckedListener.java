package com.baidu.k12edu.main.shuati;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.baidu.k12edu.main.zhenti.ProvinceType;
import com.baidu.k12edu.preference.AppPreferences;

/**
 * A province picked in the dialog (each button's tag names its ProvinceType): the previous one is
 * unchecked, the dialog closes and the province's lists load.
 */
class CityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ShuatiFragment2 fragment;

    CityCheckedListener(ShuatiFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        if (fragment.selectedButton != null && fragment.selectedButton != buttonView) {
            fragment.selectedButton.setChecked(false);
        }
        fragment.selectedButton = (RadioButton) buttonView;
        fragment.province = ProvinceType.valueOf((String) buttonView.getTag());
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        fragment.locationButton.setChecked(false);
        int provinceId = fragment.resolveProvinceCode(fragment.province.getId());
        fragment.provinceCode = String.valueOf(provinceId);
        AppPreferences.getInstance().putInt("cur_province", provinceId);
        fragment.showFirstLayout();
        fragment.loadList();
    }
}
