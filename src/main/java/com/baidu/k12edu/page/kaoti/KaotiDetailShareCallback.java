/*
 * Handles the result of a share request. Success shows the wealth dialog. Failure toasts a share
 * error while the fragment is active and, for status 1, logs out to login.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;

class KaotiDetailShareCallback implements ResultCallback {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailShareCallback(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object extra) {
        fragment.showWealthDialog();
    }

    @Override
    public void onFail(int statusCode, Object extra) {
        if (fragment.isActive()) {
            fragment.showToast(EducationApplication.getResString(R.string.share_error));
        }
        // This status 1 check runs even when the fragment is no longer active.
        if (statusCode == 1) {
            fragment.logoutAndGoLogin();
        }
    }
}
