/*
 * Result listener for the share call started by StudyTrackShareDialog.shareToPlatform. Each
 * success variant logs a success through the dialog, dismisses it and shows a completion toast;
 * cancel shows a cancel toast and dismisses; error dismisses and shows the error's message or a
 * generic error text. Every dismiss goes through the dialog's override, and the share click
 * handlers clear exitCurrentWindow before sharing, so these dismisses close the dialog.
 */
package com.baidu.k12edu.widget.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.toast.MessageToast;

import org.json.JSONArray;
import org.json.JSONObject;

class StudyTrackShareListener implements IBaiduListener {

    final StudyTrackShareDialog dialog;

    StudyTrackShareListener(StudyTrackShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(JSONObject response) {
        Logger2.log("StudyTrackDialog", "onComplete" + response.toString());

        dialog.logShareSuccess();
        dialog.dismiss();
        MessageToast.showMessage(dialog.context,
                EducationApplication.getResString(R.string.share_complete),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(JSONArray response) {
        Logger2.log("StudyTrackDialog", "onComplete" + response.toString());

        // Same outcome as the JSONObject variant; only the order of toast and dismiss differs.
        dialog.logShareSuccess();
        MessageToast.showMessage(dialog.context,
                EducationApplication.getResString(R.string.share_complete),
                Toast.LENGTH_SHORT);
        dialog.dismiss();
    }

    @Override
    public void onComplete() {

        // No payload to log in this variant.
        dialog.logShareSuccess();
        dialog.dismiss();
        MessageToast.showMessage(dialog.context,
                EducationApplication.getResString(R.string.share_complete),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
        Logger2.log("StudyTrackDialog", "onCancel");

        MessageToast.showMessage(dialog.context,
                EducationApplication.getResString(R.string.share_cancel),
                Toast.LENGTH_SHORT);
        dialog.dismiss();
    }

    @Override
    public void onError(BaiduException error) {
        Logger2.log("StudyTrackDialog", "onError " + error);

        dialog.dismiss();

        // Falls back to the generic share_error text when error is null or its message is empty.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MessageToast.showMessage(dialog.context, error.getMessage(),
                    Toast.LENGTH_SHORT);
        } else {
            MessageToast.showMessage(dialog.context,
                    EducationApplication.getResString(R.string.share_error),
                    Toast.LENGTH_SHORT);
        }
    }

}
