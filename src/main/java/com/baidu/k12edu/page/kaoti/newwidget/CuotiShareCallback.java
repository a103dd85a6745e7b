/*
 * Handles the share result for a wrong-question fragment. Success shows the fragment's loading
 * indicator. Failure shows an error toast while the page is alive, and asks the user to log in
 * again when the code is 1.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;

/**
 * 错题分享的回调
 */
class CuotiShareCallback implements ResultCallback {
    final NewCuotiDetailBaseFragment fragment;

    CuotiShareCallback(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int what, Object obj) {
        fragment.showLoading();
    }

    @Override
    public void onFail(int what, Object obj) {
        if (fragment.isPageAlive()) {
            // 分享失败，提示用户
            fragment.showToast(EducationApplication.getResString(R.string.share_error));
        }
        if (what == 1) {
            fragment.relogin();
        }
    }
}
