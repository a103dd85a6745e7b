/*
 * Handles the reply to InviteFragment's invite-code request. For a JSON object reply it copies
 * code, invite_num, invite_sum and wealth from its data object into the fragment, then shows
 * content and the info texts. A non-JSON reply, a parse exception or onFail leaves the full-page
 * error view showing instead.
 */
package com.baidu.k12edu.page.invite;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;

class InviteCodeCallback implements ResultCallback {
    final InviteFragment fragment;

    InviteCodeCallback(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object object) {
        // A null reply or an unavailable view does nothing, so the loading view set by
        // loadInviteCode stays up.
        if (object != null && fragment.isViewAvailable()) {
            if (object instanceof JSONObject) {
                JSONObject dataObject = (JSONObject) object;
                try {
                    // If data is missing, fastjson returns null here and the next line throws; the
                    // catch then falls through to showError.
                    JSONObject info = dataObject.getJSONObject("data");
                    fragment.code = info.getString("code");
                    fragment.inviteNum = info.getString("invite_num");
                    fragment.inviteSum = info.getString("invite_sum");
                    fragment.wealth = info.getString("wealth");
                    fragment.showContent();
                    fragment.showInviteInfo();
                    // Returning skips showError below, which is reached only for non-JSON objects
                    // or caught exceptions.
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
