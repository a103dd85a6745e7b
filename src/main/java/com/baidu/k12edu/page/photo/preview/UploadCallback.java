/*
 * Receives the upload result from PhotoCleaner. Success posts a DetailEvent, logs statistics,
 * shows a saved toast and finishes the page. Failure picks a message by status code and re-enables
 * the save button so the user can retry.
 */
package com.baidu.k12edu.page.photo.preview;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

/**
 * 错题上传完成后根据状态进行相应的交互
 */

class UploadCallback implements ResultCallback {
    final UploadPreviewActivity activity;

    UploadCallback(UploadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, final Object resp) {
        // Subscribers on the default bus receive the course id and name of the saved upload.
        EventBus.getDefault().post(
                new DetailEvent(getClass(), activity.courseId, activity.courseName, 1, 0, 1));

        // 统计
        StatisticsManager.getInstance().sendEvent(
                "bd_statistics_cuoti_photo_upload_suc",
                new Object[] {
                        "act_id",
                        NLogConstants.param3016
                });
        StatService.onEvent(activity, "stat_cuoti_photo_upload_suc",
                activity.getString(R.string.stat_cuoti_photo_upload_suc));

        // 提示保存成功
        activity.showToast(activity.getString(R.string.cuoti_has_saved, activity.courseName));

        // 结束当前页面
        UploadPreviewActivity previewActivity = activity.activityRef.get();
        // The page is finished through activityRef; if that reference has been cleared, nothing is
        // finished.
        if (previewActivity != null) {
            previewActivity.finish();
        }
    }

    @Override
    public void onFail(int statusCode, final Object error) {
        // 上传的错题卡片总数过多，提示删除旧的
        if (statusCode == 2001) {
            // Status 2001 opens the error dialog, 1 logs out and opens login, and any other code
            // is appended to the toast, so 500 gives the failure text followed by (500).
            activity.showErrorDialog(activity.getString(R.string.cuoti_detail_has_add_error_full_content),
                    activity.getString(R.string.cuoti_detail_has_add_error_full_title));
        } else if (statusCode == 1) { // 登录态失效,需重新登录
            SapiAccountManager.getInstance().logout();
            activity.logoutAndLogin();
        } else {
            activity.showToast(activity.getString(R.string.cuoti_upload_failed) + "(" + statusCode + ")");
        }

        // 错误后交互动作，恢复按钮状态，以便再次提交错题卡
        UploadPreviewActivity previewActivity = activity.activityRef.get();
        if (previewActivity != null) {
            // upload disabled this button, and enabling it again here lets the user resubmit after
            // any failure code.
            activity.saveButton.setEnabled(true);
        }
    }
}
