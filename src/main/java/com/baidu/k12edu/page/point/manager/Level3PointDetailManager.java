/*
 * Builds a GET request for one point's detail and routes the reply through Level3DetailCallback,
 * which parses it into this manager's single pointDetailEntity. The entity is package-visible so
 * the callback can fill it, and repeated loads reuse and overwrite it.
 */
package com.baidu.k12edu.page.point.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.point.entity.Level3PointDetailEntity;

public class Level3PointDetailManager extends CommonParams {
    private static final String TAG = "Level3PointDetailManager";

    private NetworkDao requester = new NetworkDao();

    private static final String KEY_DATA = "data";
    private static final String KEY_RET = "ret";
    private static final String KEY_LIST = "list";

    Level3PointDetailEntity pointDetailEntity = new Level3PointDetailEntity();

    public void loadPointDetail(final String code, final String detailCode, final String title,
            final ResultCallback callback) {
        // Only detailCode is sent, as "id"; code and title travel with the callback and are used
        // only when parsing.
        RequestParams params = buildRequestParams(true, true);
        params.add("id", detailCode);
        String getUrl = UrlConstants.KP_DETAIL_URL + params.toString();
        requester.enqueueGet(TAG, false, getUrl, new Level3DetailCallback(this,callback,code,detailCode,title));
    }


    // Returns the response's "status.code", or -1 when it is missing.
    static int getStatusCode(JSONObject object) {
        int statusCode = -1;
        if (object != null) {
            JSONObject objectStatus = object.getJSONObject("status");
            if (objectStatus != null) {
                // fastjson's getIntValue gives 0 for a missing "code", so a status block without a
                // code counts as success.
                statusCode = objectStatus.getIntValue("code");
            }
        }
        return statusCode;
    }

}
