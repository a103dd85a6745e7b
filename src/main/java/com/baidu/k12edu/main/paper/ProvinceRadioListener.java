/*
 * Turns a check on one of the province radio buttons into a province choice. It keeps only one
 * button checked by hand, maps the button id to a ProvinceType in currentProvince, closes the
 * popup, clears the located-province radio, rotates the area arrow and hands the choice to
 * setProvince. The fields it writes, checkedRadio and currentProvince, are shared with the
 * fragment and with the message handler, which reads currentProvince on MSG_INIT.
 */
package com.baidu.k12edu.main.paper;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.baidu.k12edu.R;

class ProvinceRadioListener
        implements CompoundButton.OnCheckedChangeListener {

    final MainPaperFragment fragment;

    ProvinceRadioListener(MainPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Uncheck events are ignored. This also stops the setChecked(false) call below from
        // starting a second pass if the previous radio uses this listener.
        if (!isChecked) {
            return;
        }

        // Single selection is kept by hand: the last checked radio is cleared before the new one
        // is recorded, so after a switch from A to B only B stays checked. checkedRadio is null
        // before the first choice.
        if (this.fragment.checkedRadio != null) {
            this.fragment.checkedRadio.setChecked(false);
        }
        this.fragment.checkedRadio = ((RadioButton) buttonView);

        // Each button id maps to one constant. rb_shanxi and rb_shannxi are distinct ids for
        // SHANXI and SHANNXI, and rb_neimeng maps to NEIMENGGU.
        switch (buttonView.getId()) {
            case R.id.rb_anhui:
                this.fragment.currentProvince = ProvinceType.ANHUI;
                break;
            case R.id.rb_beijing:
                this.fragment.currentProvince = ProvinceType.BEIJING;
                break;
            case R.id.rb_chongqing:
                this.fragment.currentProvince = ProvinceType.CHONGQING;
                break;
            case R.id.rb_fujian:
                this.fragment.currentProvince = ProvinceType.FUJIAN;
                break;
            case R.id.rb_gansu:
                this.fragment.currentProvince = ProvinceType.GANSU;
                break;
            case R.id.rb_guangdong:
                this.fragment.currentProvince = ProvinceType.GUANGDONG;
                break;
            case R.id.rb_guangxi:
                this.fragment.currentProvince = ProvinceType.GUANGXI;
                break;
            case R.id.rb_guizhou:
                this.fragment.currentProvince = ProvinceType.GUIZHOU;
                break;
            case R.id.rb_hainan:
                this.fragment.currentProvince = ProvinceType.HAINAN;
                break;
            case R.id.rb_hebei:
                this.fragment.currentProvince = ProvinceType.HEBEI;
                break;
            case R.id.rb_henan:
                this.fragment.currentProvince = ProvinceType.HENAN;
                break;
            case R.id.rb_heilongjiang:
                this.fragment.currentProvince = ProvinceType.HEILONGJIANG;
                break;
            case R.id.rb_hubei:
                this.fragment.currentProvince = ProvinceType.HUBEI;
                break;
            case R.id.rb_hunan:
                this.fragment.currentProvince = ProvinceType.HUNAN;
                break;
            case R.id.rb_jilin:
                this.fragment.currentProvince = ProvinceType.JILIN;
                break;
            case R.id.rb_jiangsu:
                this.fragment.currentProvince = ProvinceType.JIANGSU;
                break;
            case R.id.rb_jiangxi:
                this.fragment.currentProvince = ProvinceType.JIANGXI;
                break;
            case R.id.rb_liaoning:
                this.fragment.currentProvince = ProvinceType.LIAONING;
                break;
            case R.id.rb_neimeng:
                this.fragment.currentProvince = ProvinceType.NEIMENGGU;
                break;
            case R.id.rb_ningxia:
                this.fragment.currentProvince = ProvinceType.NINGXIA;
                break;
            case R.id.rb_qinghai:
                this.fragment.currentProvince = ProvinceType.QINGHAI;
                break;
            case R.id.rb_shandong:
                this.fragment.currentProvince = ProvinceType.SHANDONG;
                break;
            case R.id.rb_shanxi:
                this.fragment.currentProvince = ProvinceType.SHANXI;
                break;

            case R.id.rb_shannxi:
                this.fragment.currentProvince = ProvinceType.SHANNXI;
                break;
            case R.id.rb_shanghai:
                this.fragment.currentProvince = ProvinceType.SHANGHAI;
                break;
            case R.id.rb_sichuan:
                this.fragment.currentProvince = ProvinceType.SICHUAN;
                break;
            case R.id.rb_tianjin:
                this.fragment.currentProvince = ProvinceType.TIANJIN;
                break;
            case R.id.rb_xizang:
                this.fragment.currentProvince = ProvinceType.XIZANG;
                break;
            case R.id.rb_xinjiang:
                this.fragment.currentProvince = ProvinceType.XINJIANG;
                break;
            case R.id.rb_yunnan:
                this.fragment.currentProvince = ProvinceType.YUNNAN;
                break;
            case R.id.rb_zhejiang:
                this.fragment.currentProvince = ProvinceType.ZHEJIANG;
                break;
            // An id not listed here falls back to BEIJING, so this listener never leaves
            // currentProvince null.
            default:
                this.fragment.currentProvince = ProvinceType.BEIJING;
                break;
        }

        // popupWindow is null until the popup has been created, and dismissal is skipped then.
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        // Clearing the location radio stops it from showing as selected next to the manual pick.
        this.fragment.locationRadio.setChecked(false);

        // The arrow gets the same rotation resource that the dismiss listener plays.
        Animation rotateAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.rotate_180_degrees_autoclockwise);
        this.fragment.areaArrow.startAnimation(rotateAnimation);
        // setProvince runs last, after the popup and UI state are settled, with the freshly chosen
        // value.
        this.fragment.setProvince(this.fragment.currentProvince);
    }
}
