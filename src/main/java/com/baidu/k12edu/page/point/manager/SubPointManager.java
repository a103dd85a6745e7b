/*
 * Requests the whole second-level point list for one point and routes the reply through
 * SubPointCallback into this manager's single subPointEntity, which each later load overwrites.
 * getStatusCode is the reader the callback uses to reject responses whose status is missing or
 * non-zero.
 */
package com.baidu.k12edu.page.point.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.point.entity.Level2PointListEntity;

public class SubPointManager extends CommonParams {
    public static final String TAG = "SubPointManager";
    public static final String KEY_DATA = "data";
    public static final String KEY_RET = "ret";
    Level2PointListEntity subPointEntity = new Level2PointListEntity();

    private NetworkDao requester = new NetworkDao();

    // Returns the response's "status.code", or -1 when it is missing.
    static int getStatusCode(JSONObject object) {
        int statusCode = -1;
        if (object != null) {
            JSONObject objectStatus = object.getJSONObject("status");
            if (objectStatus != null) {
                // getIntValue gives 0 for a missing "code", so a status block without a code
                // passes the callback's check.
                statusCode = objectStatus.getIntValue("code");
            }
        }
        return statusCode;
    }

    public void loadSubPoints(final String code, final String title, final ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.add("st", "0");
        params.add("pn", String.valueOf(Integer.MAX_VALUE));
        // The title, not the code, is sent as kp_id; code only travels with the callback for
        // parsing.
        params.add("kp_id", title);
        String getUrl = UrlConstants.SECOND_LEVEL_KP_LIST_URL + params.toString();
        requester.enqueueGet(TAG, false, getUrl, new SubPointCallback(this,callback,code,title));
    }

}
