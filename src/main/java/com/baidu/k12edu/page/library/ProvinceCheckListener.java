/*
 * Check-change listener for the province radio buttons in the popup, which keeps a single button
 * checked by hand. For each newly checked button, it unchecks the previous one and remembers the
 * new one. It then maps the button id to a ProvinceType, closes the popup and unchecks the
 * location radio. Finally it converts the type id through resolveProvinceId, stores the result as
 * provinceCode and under "cur_province", and shows loading before reloading data.
 */
package com.baidu.k12edu.page.library;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.settings.StorageFactory;

/**
 * PopupWindow 中RadioButton 的选中回调
 */
class ProvinceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LibraryFragment fragment;

	ProvinceCheckListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check does work; if the previous button shares this listener, its
		// setChecked(false) below calls back here with isChecked false and falls through without
		// effect.
		if (isChecked) {
			// 将上一个RadioButton 置为未选中
			if (fragment.checkedProvinceRadio != null) {
				fragment.checkedProvinceRadio.setChecked(false);
			}
			// buttonView 为本次点击的RadioButton
			fragment.checkedProvinceRadio = (RadioButton) buttonView;
			// 当前被点击的ProvinceButton
			int checkedProvinceButtonId = buttonView.getId();
			// Each listed id selects one ProvinceType; an id with no case falls to the default and
			// silently selects BEIJING.
			switch (checkedProvinceButtonId) {
			case R.id.rb_beijing:
				fragment.currentProvince = ProvinceType.BEIJING;
				break;
			case R.id.rb_shanghai:
				fragment.currentProvince = ProvinceType.SHANGHAI;
				break;
			case R.id.rb_tianjin:
				fragment.currentProvince = ProvinceType.TIANJIN;
				break;
			case R.id.rb_chongqing:
				fragment.currentProvince = ProvinceType.CHONGQING;
				break;
			case R.id.rb_xinjiang:
				fragment.currentProvince = ProvinceType.XINJIANG;
				break;
			case R.id.rb_ningxia:
				fragment.currentProvince = ProvinceType.NINGXIA;
				break;
			case R.id.rb_neimeng:
				fragment.currentProvince = ProvinceType.NEIMENGGU;
				break;
			case R.id.rb_guangxi:
				fragment.currentProvince = ProvinceType.GUANGXI;
				break;
			case R.id.rb_xizang:
				fragment.currentProvince = ProvinceType.XIZANG;
				break;
			case R.id.rb_shandong:
				fragment.currentProvince = ProvinceType.SHANDONG;
				break;
			case R.id.rb_henan:
				fragment.currentProvince = ProvinceType.HENAN;
				break;
			case R.id.rb_sichuan:
				fragment.currentProvince = ProvinceType.SICHUAN;
				break;
			case R.id.rb_jiangsu:
				fragment.currentProvince = ProvinceType.JIANGSU;
				break;
			case R.id.rb_anhui:
				fragment.currentProvince = ProvinceType.ANHUI;
				break;
			case R.id.rb_hubei:
				fragment.currentProvince = ProvinceType.HUBEI;
				break;
			case R.id.rb_hunan:
				fragment.currentProvince = ProvinceType.HUNAN;
				break;
			case R.id.rb_zhejiang:
				fragment.currentProvince = ProvinceType.ZHEJIANG;
				break;
			case R.id.rb_jiangxi:
				fragment.currentProvince = ProvinceType.JIANGXI;
				break;
			case R.id.rb_fujian:
				fragment.currentProvince = ProvinceType.FUJIAN;
				break;
			case R.id.rb_heilongjiang:
				fragment.currentProvince = ProvinceType.HEILONGJIANG;
				break;
			case R.id.rb_hebei:
				fragment.currentProvince = ProvinceType.HEBEI;
				break;
			case R.id.rb_shanxi:
				fragment.currentProvince = ProvinceType.SHANXI;
				break;
			case R.id.rb_shannxi:
				fragment.currentProvince = ProvinceType.SHANNXI;
				break;
			case R.id.rb_guangdong:
				fragment.currentProvince = ProvinceType.GUANGDONG;
				break;
			case R.id.rb_hainan:
				fragment.currentProvince = ProvinceType.HAINAN;
				break;
			case R.id.rb_qinghai:
				fragment.currentProvince = ProvinceType.QINGHAI;
				break;
			case R.id.rb_gansu:
				fragment.currentProvince = ProvinceType.GANSU;
				break;
			case R.id.rb_guizhou:
				fragment.currentProvince = ProvinceType.GUIZHOU;
				break;
			case R.id.rb_yunnan:
				fragment.currentProvince = ProvinceType.YUNNAN;
				break;
			case R.id.rb_liaoning:
				fragment.currentProvince = ProvinceType.LIAONING;
				break;
			case R.id.rb_jilin:
				fragment.currentProvince = ProvinceType.JILIN;
				break;
            case R.id.rb_xinkebiao1:
                fragment.currentProvince = ProvinceType.XINKEBIAO1;
                break;
            case R.id.rb_xinkebiao2:
                fragment.currentProvince = ProvinceType.XINKEBIAO2;
                break;
			default:
				fragment.currentProvince = ProvinceType.BEIJING;
				break;

			}
			// 隐藏PopupWindow
			if (fragment.provincePopup != null) {
				fragment.provincePopup.dismiss();
			}
			// 将选择框复原
			fragment.locationRadio.setChecked(false);

			int provinceId = fragment.currentProvince.getId();
			// The stored and sent value is the resolved id, which may differ from
			// currentProvince.getId(); ProvinceDataCallback later writes currentProvince.getId()
			// under the same "cur_province" key after a load.
			int setProvinceId = fragment.resolveProvinceId(provinceId);
			fragment.provinceCode = String.valueOf(setProvinceId);
			// 保存当前选中的省份
			StorageFactory.getStorage().putInt("cur_province", setProvinceId);
			// 重新加载数据
			fragment.showLoading();
			// Loading is shown before loadData so the indicator is up while the request runs; the
			// data callbacks hide it on failure.
			fragment.loadData();

		}
	}
}
