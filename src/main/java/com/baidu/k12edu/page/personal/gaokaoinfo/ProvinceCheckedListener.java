/*
 * Keeps a single province radio checked and copies the choice into the activity's province field.
 * When a radio becomes checked, it unchecks the activity's current provinceRadio, which may be the
 * location radio, records the new button, maps its view id to a ProvinceType, and refreshes the
 * save button. Events for a radio becoming unchecked are ignored, including the one raised by this
 * listener's own setChecked(false) on the previous radio. Because of that, the call does not
 * re-enter the selection logic.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.ProvinceType;

class  ProvinceCheckedListener implements CompoundButton.OnCheckedChangeListener  {
    final GaokaoInfoEditActivity activity;

    ProvinceCheckedListener(GaokaoInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.provinceRadio != null) {
                activity.provinceRadio.setChecked(false);
            }
            activity.provinceRadio = (RadioButton) buttonView;
            // Each of the 31 buttons wired in setupProvinceRadios has a case here, and any other
            // id falls back to BEIJING. XINKEBIAO1 and XINKEBIAO2 are never produced by this
            // switch, so once the user picks a radio, a restored value of either is replaced by
            // the plain province on that button.
            switch (buttonView.getId()) {
                case R.id.rb_anhui:
                    activity.province = ProvinceType.ANHUI;
                    break;
                case R.id.rb_beijing:
                    activity.province = ProvinceType.BEIJING;
                    break;
                case R.id.rb_chongqing:
                    activity.province = ProvinceType.CHONGQING;
                    break;
                case R.id.rb_fujian:
                    activity.province = ProvinceType.FUJIAN;
                    break;
                case R.id.rb_gansu:
                    activity.province = ProvinceType.GANSU;
                    break;
                case R.id.rb_guangdong:
                    activity.province = ProvinceType.GUANGDONG;
                    break;
                case R.id.rb_guangxi:
                    activity.province = ProvinceType.GUANGXI;
                    break;
                case R.id.rb_guizhou:
                    activity.province = ProvinceType.GUIZHOU;
                    break;
                case R.id.rb_hainan:
                    activity.province = ProvinceType.HAINAN;
                    break;
                case R.id.rb_hebei:
                    activity.province = ProvinceType.HEBEI;
                    break;
                case R.id.rb_henan:
                    activity.province = ProvinceType.HENAN;
                    break;
                case R.id.rb_heilongjiang:
                    activity.province = ProvinceType.HEILONGJIANG;
                    break;
                case R.id.rb_hubei:
                    activity.province = ProvinceType.HUBEI;
                    break;
                case R.id.rb_hunan:
                    activity.province = ProvinceType.HUNAN;
                    break;
                case R.id.rb_jilin:
                    activity.province = ProvinceType.JILIN;
                    break;
                case R.id.rb_jiangsu:
                    activity.province = ProvinceType.JIANGSU;
                    break;
                case R.id.rb_jiangxi:
                    activity.province = ProvinceType.JIANGXI;
                    break;
                case R.id.rb_liaoning:
                    activity.province = ProvinceType.LIAONING;
                    break;
                case R.id.rb_neimeng:
                    activity.province = ProvinceType.NEIMENGGU;
                    break;
                case R.id.rb_ningxia:
                    activity.province = ProvinceType.NINGXIA;
                    break;
                case R.id.rb_qinghai:
                    activity.province = ProvinceType.QINGHAI;
                    break;
                case R.id.rb_shandong:
                    activity.province = ProvinceType.SHANDONG;
                    break;
                case R.id.rb_shanxi:
                    activity.province = ProvinceType.SHANXI;
                    break;
                case R.id.rb_shannxi:
                    activity.province = ProvinceType.SHANNXI;
                    break;
                case R.id.rb_shanghai:
                    activity.province = ProvinceType.SHANGHAI;
                    break;
                case R.id.rb_sichuan:
                    activity.province = ProvinceType.SICHUAN;
                    break;
                case R.id.rb_tianjin:
                    activity.province = ProvinceType.TIANJIN;
                    break;
                case R.id.rb_xizang:
                    activity.province = ProvinceType.XIZANG;
                    break;
                case R.id.rb_xinjiang:
                    activity.province = ProvinceType.XINJIANG;
                    break;
                case R.id.rb_yunnan:
                    activity.province = ProvinceType.YUNNAN;
                    break;
                case R.id.rb_zhejiang:
                    activity.province = ProvinceType.ZHEJIANG;
                    break;
                default:
                    activity.province = ProvinceType.BEIJING;
                    break;
            }
            // The location radio is not in provinceRadios, so it is cleared explicitly whenever
            // another province is chosen; the guard keeps it checked when it is itself the button
            // passed in.
            if (activity.provinceRadio != activity.locationRadio) {
                activity.locationRadio.setChecked(false);
            }
            // Re-asserts the check on the new radio after the previous one was cleared; setting a
            // state the button already has raises no further event.
            activity.provinceRadio.setChecked(true);
            activity.updateSubmitState();

        }
    }
}
