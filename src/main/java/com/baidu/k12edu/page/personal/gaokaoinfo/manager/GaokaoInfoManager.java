/*
 * Sends the user's exam type, province and year as a GET request to the user-update URL and turns
 * the JSON reply into a GaokaoInfoEntity. fetchGaokaoInfo wraps the caller's callback in
 * GaokaoInfoCallback. When the request succeeds, that wrapper calls parseGaokaoInfo. It stores the
 * values locally only when parsing yields the SUCCESS code, and it reports a null parse result as
 * a failure.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.personal.gaokaoinfo.entity.GaokaoInfoEntity;

/**
 * 高考信息数据
 */
public class GaokaoInfoManager extends CommonParams {

    private static final String TAG = "GaokaoInfoManager";

    private NetworkDao network = new NetworkDao();


    /**
     * Sends the chosen exam type (wl), province and year. The callback gets wl as its examType and
     * stores the same three values once the response parses with the SUCCESS code.
     */
    public void fetchGaokaoInfo(int wl, int provinceId, int timeId, ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("wl", "" + wl);
        params.put("province_id", "" + provinceId);
        params.put("gkyear", "" + timeId);

        // The encoded parameters are appended straight after the constant, so the query string is
        // whatever RequestParams.toString produces.
        String url = UrlConstants.USER_UPDATE_INFO_URL + params.toString();

        // The wrapper keeps the values that were sent, not anything echoed by the server, because
        // the reply is read only for code and msg.
        ResultCallback wrapped = new GaokaoInfoCallback(this, callback, provinceId, timeId, wl);
        network.enqueueGet(TAG, false, url, wrapped);
    }

    /**
     * Returns null when either the reply or its "status" object is absent; the callback turns that
     * null into onFail. For example, {"status":{"code":0,"msg":"ok"}} yields an entity whose code
     * equals SUCCESS.
     */
    GaokaoInfoEntity parseGaokaoInfo(JSONObject jsonObject) {
        GaokaoInfoEntity gaokaoInfoEntity = new GaokaoInfoEntity();

        if (null == jsonObject) {
            Logger2.log(TAG, "parseGaokaoInfoEntity jsonObject is null, return null");
            return null;
        }

        // Code and msg are read from the nested "status" object, not from the top level of the
        // reply.
        JSONObject dataObject = jsonObject.getJSONObject("status");

        if (null == dataObject) {
            Logger2.log(TAG, "parseGaokaoInfoEntity, dataObject is null, return null");
            return null;
        }

        gaokaoInfoEntity.code = dataObject.getInteger("code");
        gaokaoInfoEntity.msg = dataObject.getString("msg");
        return gaokaoInfoEntity;
    }   
}
