/*
 * Receives share results from the sharing SDK and reports them through the activity it holds. Each
 * of the three success callbacks dismisses the share dialog and then branches on login state. A
 * logged-in user whose assets show hasShare false triggers shareForWealth with the activity's
 * loginListener. A logged-in user who has already shared gets the completion toast with the
 * success hint, and a user who is not logged in gets the completion toast with the no-login hint.
 * Errors toast the SDK message or a default string, and a cancel only dismisses the dialog.
 */
package com.baidu.k12edu.page.gufen;

import android.text.TextUtils;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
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
     * Every callback dismisses dialogs, reads strings and shows toasts through this activity.
     */
    final GufenBaseActivity activity;

    ShareListener(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // 分享成功
        activity.dismissShareDialog();

        // The request is sent only while the assets report hasShare false; otherwise the success
        // hint is shown.
        if (SapiAccountManager.getInstance().isLogin()) {
            if (!PersonalAssetsManager.getInstance().getAssets().assets.hasShare) {
                // 发送请求
                PersonalAssetsManager.getInstance().shareForWealth(activity.loginListener);
            } else {
                String hint = activity.getString(R.string.share_complete) + "\n" + activity.getString(R.string.share_success);
                activity.showToast(hint);
            }
        } else {
            String hint = activity.getString(R.string.share_complete) + "\n" + activity.getString(R.string.share_nologin);
            activity.showToast(hint);
        }
    }

    @Override
    public final void onError(BaiduException error) {
        // 发生错误
        new StringBuilder("onError ").append(error);
        activity.dismissShareDialog();
        // A null error, or one with an empty message, falls back to the share_error string.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            activity.showToast(error.getMessage());
        } else {
            activity.showToast(EducationApplication.getResString(R.string.share_error));
        }
    }

    /**
     * Same flow as onComplete(), for results that carry a JSON array.
     */
    @Override
    public final void onComplete(JSONArray jsonArray) {
        // 分享成功
        new StringBuilder("onComplete").append(jsonArray.toString());
        activity.dismissShareDialog();
        if (SapiAccountManager.getInstance().isLogin()) {
            if (!PersonalAssetsManager.getInstance().getAssets().assets.hasShare) {
                // 发送请求
                PersonalAssetsManager.getInstance().shareForWealth(activity.loginListener);
            } else {
                String hint = activity.getString(R.string.share_complete) + "\n" + activity.getString(R.string.share_success);
                activity.showToast(hint);
            }
        } else {
            String hint = activity.getString(R.string.share_complete) + "\n" + activity.getString(R.string.share_nologin);
            activity.showToast(hint);
        }
    }

    /**
     * Same flow again, for results that carry a JSON object.
     */
    @Override
    public final void onComplete(JSONObject jsonObject) {
        // 分享成功
        new StringBuilder("onComplete").append(jsonObject.toString());
        activity.dismissShareDialog();
        if (SapiAccountManager.getInstance().isLogin()) {
            if (!PersonalAssetsManager.getInstance().getAssets().assets.hasShare) {
                // 发送请求
                PersonalAssetsManager.getInstance().shareForWealth(activity.loginListener);
            } else {
                String hint = activity.getString(R.string.share_complete) + "\n" + activity.getString(R.string.share_success);
                activity.showToast(hint);
            }
        } else {
            String hint = activity.getString(R.string.share_complete) + "\n" + activity.getString(R.string.share_nologin);
            activity.showToast(hint);
        }
    }

    /**
     * A cancelled share closes the dialog and shows no toast.
     */
    @Override
    public final void onCancel() {
        activity.dismissShareDialog();
    }
}
