/*
 * Sends the two plan requests, a paged plan list and the detail for one unit, and keeps their
 * parsed results in planList and planDetail, which the package callbacks write. clear() drops both
 * results, so the next detail load starts from a new entity.
 */
package com.baidu.k12edu.page.oto.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.oto.entity.KPointListEntity;
import com.baidu.k12edu.page.oto.entity.PlanListEntity;

import java.util.HashMap;

public class PlanListManager extends CommonParams {
    PlanListEntity planList;
    KPointListEntity planDetail;
    private NetworkDao networkClient = new NetworkDao();

    private static final String TAG = "PlanListManager";

    private static final String DATA_KEY = "data";

    /**
     * Reads data.error.code and returns -1 when root, data or error is absent. Callers fail only
     * on 1, so -1 means no error was reported.
     */
    static int parseErrorCode(JSONObject root) {
        int ret = -1;
        if (root != null) {
            JSONObject data = root.getJSONObject("data");
            if (data != null) {
                JSONObject error = data.getJSONObject("error");
                if (error != null) {
                    ret = error.getIntValue("code");
                }
            }
        }
        return ret;
    }

    public void clear() {
        planList = null;
        planDetail = null;
    }

    public void loadPlanDetail(String unitId, String courseId, ResultCallback callback) {
        // The course and unit ids go into the query of the placeholder history URL, and the POST
        // has empty headers.
        RequestParams params = buildRequestParams(true, true);
        params.addParam("course_id", courseId);
        params.addParam("unit_id", unitId);
        String url = UrlConstants.ONE_ON_ONE_HISTORY_URL_PLACEHOLDER + params.toString();
        HashMap<String, String> headers = new HashMap<String, String>();
        networkClient.enqueuePost(TAG, false, headers, url, new PlanListDetailCallback(this, callback));
    }

    public void loadPlanList(String courseId, int start, int rows, ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        // start and rows travel as the start and rn query values; e.g. 20 and 10 send the strings
        // "20" and "10".
        params.addParam("start", String.valueOf(start));
        params.addParam("rn", String.valueOf(rows));
        params.addParam("course_id", courseId);
        String url = UrlConstants.ONE_ON_ONE_HISTORY_URL + params.toString();
        HashMap<String, String> headers = new HashMap<String, String>();
        networkClient.enqueuePost(TAG, false, headers, url, new PlanListCallback(this, callback));
    }

}
