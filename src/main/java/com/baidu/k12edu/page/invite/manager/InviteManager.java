/*
 * Sends the two invite-code GET requests. Each one builds the shared request parameters with
 * buildRequestParams(true, true), which it inherits, and appends their string form to a fixed
 * endpoint. It then queues the call on one NetworkDao under TAG. A null callback skips the request
 * entirely, so nothing is sent when no one would get the result.
 */
package com.baidu.k12edu.page.invite.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

/**
 * @description 与邀请好友相关的网络请求，如获取邀请码等
 */
public class InviteManager extends CommonParams {
    private static final String TAG = "InviteManager";
    NetworkDao networkClient = new NetworkDao();

    /**
     * 获取邀请码
     */
    public void getInviteCode(ResultCallback resultCallback) {
        if (null != resultCallback) {
            RequestParams params = buildRequestParams(true, true);
            String url = UrlConstants.STORE_INVITE_URL + params.toString();
            networkClient.enqueueGet(TAG, false, url, resultCallback);
        }
    }

    /**
     * 携带邀请码发起请求
     */
    public void getInviteCodeByCode(String code, ResultCallback resultCallback) {
        if (null != resultCallback) {
            RequestParams params = buildRequestParams(true, true);
            // The code is put into params before toString() is called, so it becomes part of the
            // query string that is appended to the verify URL.
            params.put("code", code);
            String url = UrlConstants.STORE_VERIFY_URL + params.toString();
            networkClient.enqueueGet(TAG, false, url, resultCallback);
        }
    }

}
