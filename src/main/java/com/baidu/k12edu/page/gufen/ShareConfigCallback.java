package com.baidu.k12edu.page.gufen;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationApplication;

/**
 * Answer of the first share's reward; code 1 means the session is no longer valid.
 */
class ShareConfigCallback implements ResultCallback {
    final GufenBaseActivity activity;

    ShareConfigCallback(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int resultCode, Object result) {
        activity.showToast(EducationApplication.getResString(R.string.share_complete) + ","
                + String.format(EducationApplication.getResString(R.string.share_success_first),
                PersonalAssetsManager.getInstance().getAssets().assets.shareWealth));
    }

    @Override
    public void onFail(int resultCode, Object result) {
        activity.showToast(EducationApplication.getResString(R.string.share_error));
        if (resultCode == 1) {
            activity.logoutAndRefresh();
        }
    }
}
