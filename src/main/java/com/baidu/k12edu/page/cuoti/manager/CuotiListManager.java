/*
 * Requests one page of cuoti entries for a course and hands the response to CuotiListCallback,
 * which parses it into cuotiList. The manager owns that list across requests, so repeated calls
 * with a non-zero start extend the same CuotiListPage.
 */
package com.baidu.k12edu.page.cuoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.cuoti.entity.CuotiListPage;

public class CuotiListManager extends CommonParams {

    private NetworkDao client;
    /**
     * Package-visible so CuotiListCallback can replace or reuse it; it stays null until the first
     * response is parsed.
     */
    CuotiListPage cuotiList;
    private static final String TAG = "CuotiListManager";
    private static final String DATA_KEY = "data";
    private static final String RET_KEY = "ret";

    public CuotiListManager() {
        client = new NetworkDao();
    }

    public void loadCuotiList(String educationId, int type, int start, int rn, ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "getErrQue");
        params.put("course_id", educationId);
        params.put("start", String.valueOf(start));
        params.put("rn", String.valueOf(rn));
        params.put("type", String.valueOf(type));
        params.put("new_version", "1");

        String url = UrlConstants.MY_SECONDARY_URL + params.toString();
        // This comma-joined string of the action, course id, type, version flag, start and rn
        // holds none of the common parameters and is only used as the report key when parsing
        // throws.
        String urlNoExposure = UrlConstants.MY_SECONDARY_URL + ",getErrQue,"+educationId+","+String.valueOf(type)+",1,"
                + String.valueOf(start)+","+String.valueOf(rn);

        // start is passed as the callback's page value, so a start of 0 begins a new list.
        client.enqueueGet(TAG, false, url, new CuotiListCallback(this, callback, start, urlNoExposure) );
    }

    /**
     * Reads data.error.code from a response and returns -1 when the object, its data block or its
     * error block is missing.
     */
    static int parseErrorCode(JSONObject jsonObject) {
        if (null != jsonObject) {
            JSONObject dataJson = jsonObject.getJSONObject(DATA_KEY);
            if (null != dataJson) {
                JSONObject errJson = dataJson.getJSONObject("error");
                if (null != errJson) {
                    return errJson.getIntValue("code");
                }
            }
        }
        return -1;
    }

}
