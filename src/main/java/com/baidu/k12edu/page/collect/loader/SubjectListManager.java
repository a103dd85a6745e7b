/*
 * Loads the favorite subject list one page at a time. loadSubjects builds a GET request and
 * enqueues it with SubjectListCallback. The parsed NewWordListEntity is cached on this manager
 * across page responses, and clearCache drops it so the next response starts a new one.
 * parseErrorCode reads the server error code for the callback.
 */
package com.baidu.k12edu.page.collect.loader;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.collect.entity.NewWordListEntity;

public class SubjectListManager extends CommonParams {
    private static final String TAG = "SubjectListManger";
    private static final String KEY_DATA = "data";
    private static final String KEY_RET = "ret";
    
    public static final int TYPE_FIRST = 2;
    public static final int TYPE_SECOND = 3;

    /**
     * Package-private so SubjectListCallback can create and fill it; null until the first
     * successful parse and again after clearCache.
     */
    NewWordListEntity subjectList;

    private NetworkDao client;

    public SubjectListManager() {
        client = new NetworkDao();
    }

    /**
     * Returns data.error.code, or -1 when obj, data or error is missing; a missing code reads as 0
     * through getIntValue.
     */
    static int parseErrorCode(JSONObject obj) {
        int retCode = -1;
        if (obj != null) {
            JSONObject res = obj.getJSONObject(KEY_DATA);
            if (res != null) {
                JSONObject error = res.getJSONObject("error");
                if (error != null) {
                    retCode = error.getIntValue("code");
                }
            }
        }
        return retCode;
    }

    /**
     * Makes the next successful response create a new entity instead of parsing into the old one,
     * for example before loading the first page again.
     */
    public void clearCache() {
        subjectList = null;
    }

    /**
     * startPage is sent as start and limit as rn, and the other parameters are fixed;
     * loadSubjects(0, 20, cb) sends start=0 and rn=20.
     */
    public void loadSubjects(int startPage, int limit, ResultCallback callback) {
        RequestParams params = this.buildRequestParams(true, true);
        params.addParam("action", "info");
        params.addParam("fav_type", "1");
        params.addParam("show_all", "0");
        params.addParam("order", "1");
        params.addParam("start", String.valueOf(startPage));
        params.addParam("rn", String.valueOf(limit));
        params.addParam("get_type", "1");
        String url = UrlConstants.FAV_URL + params.toString();
        client.enqueueGet(TAG, false, url, new SubjectListCallback(this,callback));
    }
    
    
    
    
}
