/*
 * Receives share results from the cloud SDK on behalf of a ShareDialog. Every outcome dismisses
 * the dialog and shows a short toast. Only completions call recordShareResult, always before
 * dismissing, so cancels and errors are never recorded. Errors show the exception's own message
 * when it has one.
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

/**
 * 分享结果监听器
 */
class ShareListener implements IBaiduListener {
    final ShareDialog dialog;
    ShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(JSONObject response) {
        // Logged under the StudyTrackDialog tag for each callback.
        Logger2.log("StudyTrackDialog", "onComplete" + response.toString());
        dialog.recordShareResult();
        dialog.dismiss();
        MessageToast.showMessage(dialog.context, EducationApplication.getResString(R.string.share_complete), Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(JSONArray response) {
        // Same as the object form, except the toast is shown before the dialog is dismissed.
        Logger2.log("StudyTrackDialog", "onComplete" + response.toString());
        dialog.recordShareResult();
        MessageToast.showMessage(dialog.context, EducationApplication.getResString(R.string.share_complete), Toast.LENGTH_SHORT);
        dialog.dismiss();
    }

    /**
     * Completion with no response body; records the share the same way.
     */
    @Override
    public void onComplete() {
        dialog.recordShareResult();
        dialog.dismiss();
        MessageToast.showMessage(dialog.context, EducationApplication.getResString(R.string.share_complete), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
        Logger2.log("StudyTrackDialog", "onCancel");
        MessageToast.showMessage(dialog.context, EducationApplication.getResString(R.string.share_cancel), Toast.LENGTH_SHORT);
        dialog.dismiss();
    }

    @Override
    public void onError(BaiduException exception) {
        Logger2.log("StudyTrackDialog", "onError " + exception);
        dialog.dismiss();
        // Falls back to the generic share_error string when the exception is null or has an empty
        // message.
        if (null != exception && !TextUtils.isEmpty(exception.getMessage())) {
            MessageToast.showMessage(dialog.context, exception.getMessage(), Toast.LENGTH_SHORT);
        } else {
            MessageToast.showMessage(dialog.context, EducationApplication.getResString(R.string.share_error), Toast.LENGTH_SHORT);
        }
    }
}
