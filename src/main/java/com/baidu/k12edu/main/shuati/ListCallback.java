package com.baidu.k12edu.main.shuati;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.zhenti.ProvinceType;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;
import com.baidu.k12edu.preference.AppPreferences;

/**
 * The province's lists arrived: they are kept as the current mode's list, the province they
 * belong to (a new-curriculum answer keeps the XINKEBIAO name) is stored and shared with the
 * other mode's list, and the list shows. A failure shows the failure layout.
 */
class ListCallback implements ResultCallback {
    final ShuatiFragment2 fragment;

    ListCallback(ShuatiFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (data == null) {
            onFail(code, data);
            return;
        }
        if (!fragment.isAvailable()) {
            return;
        }
        LibraryShuatiEntity list = (LibraryShuatiEntity) data;
        if (fragment.mode == 2) {
            fragment.likeList = list;
        } else {
            fragment.wenkeList = list;
        }
        if (fragment.xinkeFlag == 1) {
            fragment.province = ProvinceType.getTypeById(list.provinceId, list.isProvince);
            if (list.provinceId == ProvinceType.HEBEI.getId()) {
                list.province = ProvinceType.XINKEBIAO1.getName();
            } else if (list.provinceId == ProvinceType.GUIZHOU.getId()) {
                list.province = ProvinceType.XINKEBIAO2.getName();
            }
        } else {
            fragment.province = ProvinceType.getTypeById(list.provinceId);
        }
        LibraryShuatiEntity other = fragment.mode == 2 ? fragment.wenkeList : fragment.likeList;
        if (other != null) {
            other.province = list.province;
            other.provinceId = list.provinceId;
            other.isProvince = list.isProvince;
        }
        AppPreferences.getInstance().putInt("cur_province", fragment.province.getId());
        fragment.showCachedListOrLoad();
    }

    @Override
    public void onFail(int code, Object data) {
        if (fragment.isAvailable()) {
            fragment.hideFirstLayout();
            fragment.showSecondLayout();
        }
    }
}
