/*
 * Result callback for a province data load. A non-null result is cast to LibraryShuatiEntity and
 * kept as likeData when classifyMode is 2, or as wenkeData otherwise, and it also becomes
 * currentData. Next, currentProvince is rebuilt from its province id, the other cached entity's
 * province fields are copied from it, the id is saved under "cur_province" and the fragment
 * refreshes. A null result counts as a failure, which shows the empty view and hides loading.
 */
package com.baidu.k12edu.page.library;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;
import com.baidu.k12edu.settings.StorageFactory;

class ProvinceDataCallback implements ResultCallback {
	final LibraryFragment fragment;

	ProvinceDataCallback(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int style, Object object) {
		if (object != null) {
			if (fragment.classifyMode == 2) {
				fragment.likeData = (LibraryShuatiEntity) object;
			} else {
				fragment.wenkeData = (LibraryShuatiEntity) object;
			}

            fragment.currentData = (LibraryShuatiEntity) object;
            // With isNewCurriculum at 1 the isProvince flag joins the lookup, and a HEBEI or
            // GUIZHOU id keeps its id but takes the XINKEBIAO1 or XINKEBIAO2 name.
            if (fragment.isNewCurriculum == 1) {
                fragment.currentProvince = ProvinceType.getTypeById(fragment.currentData.provinceId, fragment.currentData.isProvince);

                if (fragment.currentData.provinceId == ProvinceType.HEBEI.getId()) {
                    fragment.currentData.province = ProvinceType.XINKEBIAO1.getName();
                } else if (fragment.currentData.provinceId == ProvinceType.GUIZHOU.getId()) {
                    fragment.currentData.province = ProvinceType.XINKEBIAO2.getName();
                }
            } else {
                fragment.currentProvince = ProvinceType.getTypeById(fragment.currentData.provinceId);
            }

            // 两份数据的省份信息保持一致
            if (fragment.classifyMode == 2) {
                // The entity just stored is non-null, so only the other one needs a check; if it
                // is not yet loaded nothing is copied, and otherwise only its province fields
                // change.
                if (fragment.wenkeData != null) {
                    fragment.wenkeData.province = fragment.likeData.province;
                    fragment.wenkeData.provinceId = fragment.likeData.provinceId;
                    fragment.wenkeData.isProvince = fragment.likeData.isProvince;
                }
			} else {
                if (fragment.likeData != null) {
                    fragment.likeData.province = fragment.wenkeData.province;
                    fragment.likeData.provinceId = fragment.wenkeData.provinceId;
                    fragment.likeData.isProvince = fragment.wenkeData.isProvince;
                }
			}

			// This saves the type's own id, whereas ProvinceCheckListener saves the
			// resolveProvinceId result under this key.
			StorageFactory.getStorage().putInt("cur_province", fragment.currentProvince.getId());
			fragment.refreshData();
		} else {
			onFail(style, object);
		}
	}

	@Override
	public void onFail(int style, Object object) {
		fragment.showEmpty();
		fragment.hideLoading();
	}
}
