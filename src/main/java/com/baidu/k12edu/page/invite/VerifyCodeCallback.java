/*
 * Handles the reply to InvitedFragment.verifyCode. It reads status.code, plus has_verify,
 * check_code and wealth from the data object, into the fragment and clears the loading state. It
 * then calls updateResultView with false for the empty-code status load and true for a real
 * redemption. Non-JSON replies, parse exceptions and onFail show the full-page error.
 */
package com.baidu.k12edu.page.invite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;

class VerifyCodeCallback implements ResultCallback {
    final InvitedFragment fragment;
    final String code;

    VerifyCodeCallback(InvitedFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onSuccess(int statusCode, Object object) {
        // A null reply or an unavailable view does nothing, leaving the loading state as it is.
        if (object != null && fragment.isViewAvailable()) {
            if (object instanceof JSONObject) {
                JSONObject dataObject = (JSONObject) object;
                try {
                    JSONObject statusObject = dataObject.getJSONObject("status");
                    // fastjson's getIntValue and getBooleanValue return 0 or false for missing
                    // keys, but a missing status or data object throws on its next access and ends
                    // in showError.
                    fragment.resultCode = statusObject.getIntValue("code");

                    JSONObject inviteInfoObj = dataObject.getJSONObject("data");
                    fragment.hasVerify = inviteInfoObj.getBooleanValue("has_verify");
                    fragment.checkCode = inviteInfoObj.getBooleanValue("check_code");
                    fragment.wealth = inviteInfoObj.getString("wealth");
                    // Loading is cleared before the result is shown, so the dialog or tip never
                    // appears under a spinner.
                    fragment.showContent();
                    if (TextUtils.isEmpty(code)) {
                        fragment.updateResultView(false);
                        return;
                    }
                    fragment.updateResultView(true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fragment.showError();
        }
    }

    @Override
    public void onFail(int statusCode, Object object) {
        fragment.showError();
    }
}
