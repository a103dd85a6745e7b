/*
 * Builds and sends the detail request for one knowledge point, and holds the entity that each
 * response is parsed into. KPointDetailCallback reads detailEntity and parseStatusCode from here,
 * so one manager reuses the same entity across loads.
 */
package com.baidu.k12edu.page.oto.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.oto.entity.LearnProgressEntity;

import java.util.HashMap;

public class KPointDetailManager extends CommonParams {
    LearnProgressEntity detailEntity = new LearnProgressEntity();
    private static final String TAG = "KPointPointDetailManager";
    private NetworkDao networkClient = new NetworkDao();

    /**
     * server端返回的json中的字段名
     */
    private static final String DATA_KEY = "data";
    private static final String RET_KEY = "ret";
    private static final String LIST_KEY = "list";

    /**
     * 从Json里解析出status节点中的重要字段, 目前只是状态码
     */
    static int parseStatusCode(JSONObject root) {
        // Returns status.code from the root, or -1 when the root or the status node is missing.
        // With fastjson a missing code reads as 0, which callers treat as success.
        int ret = -1;
        if (root != null) {
            JSONObject status = root.getJSONObject("status");
            if (status != null) {
                ret = status.getIntValue("code");
            }
        }
        return ret;
    }

    /**
     * 加载一个卡片的详情
     */
    public void loadDetail(String kpointId, String unitId, String courseId, ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        // The three ids go into the URL query, and the POST is sent with empty headers.
        params.addParam("kp_id", kpointId);
        params.addParam("unit_id", unitId);
        params.addParam("course_id", courseId);
        String url = UrlConstants.ONE_ON_ONE_CARD_INFO_URL + params.toString();
        HashMap<String, String> headers = new HashMap<String, String>();
        networkClient.enqueuePost(TAG, false, headers, url, new KPointDetailCallback(this, callback, kpointId));
    }

}
