/*
 * Shows the result of GufenActivity's share reward request as a toast.
 */
package com.baidu.k12edu.page.gufen;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationApplication;

class GufenShareCallback implements ResultCallback {
    final GufenActivity activity;

    GufenShareCallback(GufenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int resultCode, Object result) {
        // share_success_first is formatted with the shareWealth amount read from the assets when
        // the callback runs.
        String text = EducationApplication.getResString(R.string.share_complete) + "," +
                String.format(EducationApplication.getResString(R.string.share_success_first), PersonalAssetsManager.getInstance().getAssets().assets.shareWealth);
        activity.showToast(text);
    }

    @Override
    public void onFail(int resultCode, Object result) {
        activity.showToast(EducationApplication.getResString(R.string.share_error));
        // Every failure shows the error toast, and code 1 also hands over to handleShareFailure.
        if (resultCode == 1) {
            activity.handleShareFailure();
        }
    }
}
