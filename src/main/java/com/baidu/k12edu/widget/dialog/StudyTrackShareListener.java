package com.baidu.k12edu.widget.dialog;

import android.text.TextUtils;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.toast.MessageToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every outcome calls the dialog's dismiss, which may only notify the callback when
 * exitCurrentWindow is set, and each outcome shows a toast.
 */
class StudyTrackShareListener implements IBaiduListener {

    final StudyTrackShareDialog _this;

    StudyTrackShareListener(StudyTrackShareDialog dialog) {
        _this = dialog;
    }

    @Override
    public void onComplete(JSONObject response) {
        Logger2.log("StudyTrackDialog", "onComplete" + response.toString());

        // Success is logged before dismiss, so the log uses the share mode still in place.
        _this.logShareSuccess();
        _this.dismiss();
        MessageToast.showMessage(_this.context,
                EducationApplication.getResString(R.string.share_complete),
                0);
    }

    @Override
    public void onComplete(JSONArray response) {
        Logger2.log("StudyTrackDialog", "onComplete" + response.toString());

        _this.logShareSuccess();
        MessageToast.showMessage(_this.context,
                EducationApplication.getResString(R.string.share_complete),
                0);
        _this.dismiss();
    }

    @Override
    public void onComplete() {

        _this.logShareSuccess();
        _this.dismiss();
        MessageToast.showMessage(_this.context,
                EducationApplication.getResString(R.string.share_complete),
                0);
    }

    @Override
    public void onCancel() {
        Logger2.log("StudyTrackDialog", "onCancel");

        MessageToast.showMessage(_this.context,
                EducationApplication.getResString(R.string.share_cancel),
                0);
        _this.dismiss();
    }

    @Override
    public void onError(BaiduException arg0) {
        Logger2.log("StudyTrackDialog", "onError " + arg0);

        _this.dismiss();

        // The SDK's own message is preferred; the generic error text is the fallback.
        if (arg0 != null && !TextUtils.isEmpty(arg0.getMessage())) {
            MessageToast.showMessage(_this.context, arg0.getMessage(),
                    0);
        } else {
            MessageToast.showMessage(_this.context,
                    EducationApplication.getResString(R.string.share_error),
                    0);
        }
    }

}
