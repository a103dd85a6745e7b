/*
 * Requests the learn-day record URL with common parameters and hands the reply to
 * UpdateStudyDayCallback, which calls parseEntity. parseEntity reads only the nested status
 * object: a null JSON or a missing status gives null, which the callback turns into onFail.
 */
package com.baidu.k12edu.main.personal.model;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

public class UpdateStudyDayManager extends CommonParams {

    private static final String TAG = "UpdateStudyDayManager";
    private NetworkDao networkClient;

    public UpdateStudyDayManager() {
        networkClient = new NetworkDao();
    }

    public void getUpdateStudyDayData(ResultCallback listener) {
        RequestParams params = buildRequestParams(true, true);
        String url = UrlConstants.USER_RECORD_LEARN_DAY_URL + params.toString();
        networkClient.enqueueGet(TAG, false, url, new UpdateStudyDayCallback(this, listener));
    }

    UpdateStudyDayEntity parseEntity(JSONObject json) {

        UpdateStudyDayEntity entity = new UpdateStudyDayEntity();

        if (json == null) {
            Logger2.debug(TAG, "parseUpdateStudyDayEntity jsonObject is null, return null");
            return null;
        }

        JSONObject statusObj = json.getJSONObject("status");
        if (statusObj == null) {
            Logger2.debug(TAG, "parseUpdateStudyDayEntity, dataObject is null, return null");
            return null;
        }

        // If status has no code, getInteger returns null, and unboxing it into the int field
        // throws NullPointerException out of parseEntity.
        entity.code = statusObj.getInteger("code");
        entity.msg = statusObj.getString("msg");

        return entity;
    }
}
