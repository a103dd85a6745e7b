package com.baidu.k12edu.page.gufen;

import android.text.TextUtils;

import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.k12edu.R;
import com.baidu.k12edu.config.AppConfigManager;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享回调
 *
 */
class ShareListener implements IBaiduListener {

    /**
     * Every callback dismisses the activity's share dialog before anything else.
     */
    final GufenBaseActivity activity;

    ShareListener(GufenBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * When logged in and the share is not yet recorded in the user config, the share is reported
     * and no toast is shown here. Otherwise the toast adds either the shared-success text or the
     * login hint.
     */
    @Override
    public final void a() {
        // 分享成功
        activity.dismissShareDialog();

        if (SapiAccountManager.getInstance().isLogin()) {
            if (!AppConfigManager.getInstance().getUserConfig().data.shareReported) {
                // 发送请求
                AppConfigManager.getInstance().reportShare(activity.loginListener);
            } else {
                String hint = activity.getString(R.string.gufen_share_result_success) + "\n" + activity.getString(R.string.share_success);
                activity.showToast(hint);
            }
        } else {
            String hint = activity.getString(R.string.gufen_share_result_success) + "\n" + activity.getString(R.string.share_hint_login);
            activity.showToast(hint);
        }
    }

    @Override
    public final void a(com.baidu.cloudsdk.b error) {
        // 发生错误
        new StringBuilder("onError ").append(error.toString());
        // Shows the error's own message when it has one, otherwise the generic failure text.
        activity.dismissShareDialog();
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            activity.showToast(error.getMessage());
        } else {
            activity.showToast(EducationApplication.getResString(R.string.gufen_share_result_fail));
        }
    }

    /**
     * Same handling as the no-argument success callback.
     */
    @Override
    public final void a(JSONArray jsonArray) {
        // 分享成功
        new StringBuilder("onComplete").append(jsonArray.toString());
        activity.dismissShareDialog();
        if (SapiAccountManager.getInstance().isLogin()) {
            if (!AppConfigManager.getInstance().getUserConfig().data.shareReported) {
                // 发送请求
                AppConfigManager.getInstance().reportShare(activity.loginListener);
            } else {
                String hint = activity.getString(R.string.gufen_share_result_success) + "\n" + activity.getString(R.string.share_success);
                activity.showToast(hint);
            }
        } else {
            String hint = activity.getString(R.string.gufen_share_result_success) + "\n" + activity.getString(R.string.share_hint_login);
            activity.showToast(hint);
        }
    }

    /**
     * Same handling as the no-argument success callback.
     */
    @Override
    public final void a(JSONObject jsonObject) {
        // 分享成功
        new StringBuilder("onComplete").append(jsonObject.toString());
        activity.dismissShareDialog();
        if (SapiAccountManager.getInstance().isLogin()) {
            if (!AppConfigManager.getInstance().getUserConfig().data.shareReported) {
                // 发送请求
                AppConfigManager.getInstance().reportShare(activity.loginListener);
            } else {
                String hint = activity.getString(R.string.gufen_share_result_success) + "\n" + activity.getString(R.string.share_success);
                activity.showToast(hint);
            }
        } else {
            String hint = activity.getString(R.string.gufen_share_result_success) + "\n" + activity.getString(R.string.share_hint_login);
            activity.showToast(hint);
        }
    }

    @Override
    public final void b() {
        // Only dismisses the dialog, with no toast.
        activity.dismissShareDialog();
    }
}
