/*
 * Issues the GET request for the my-note catalog and holds the status-code parser shared with its
 * callback. getDataFromServer builds the common request parameters, adds the action name, appends
 * them to the base url and queues the request on its NetworkDao under the class tag.
 * MyNoteListCallback interprets the reply.
 */
package com.baidu.k12edu.page.note.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

/**
 * 我的“我的笔记”列表manager
 */
public class MyNoteListManager extends CommonParams {

    private static final String TAG = "MyNoteListManager";
    private static final String KEY_DATA = "data";
    private static final String KEY_RET = "ret";
    private NetworkDao requester = new NetworkDao();

    public MyNoteListManager() {
    }

    /**
     * 获取我的笔记列表数据
     */
    public void getDataFromServer(ResultCallback resultCallback) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "getMyNoteCatalog");
        // The url is the base url followed by the serialized parameters, so any query separator
        // must come from one of those two parts.
        String url = UrlConstants.GKCHAMPION2_URL + requestParams.toString();

        MyNoteListCallback callback = new MyNoteListCallback(this, resultCallback);
        // The TAG passed here labels the queued request for this manager.
        requester.enqueueGet(TAG, false, url, callback);
    }

    /**
     * 解析status code，取不到时返回-1
     */
    static int parseStatusCode(JSONObject jsonObject) {
        // Stays -1 when the object or its status block is missing. Example: {"status":{"code":1}}
        // gives 1, {"status":{}} gives 0 because fastjson's getIntValue returns 0 for an absent
        // key, and {} gives -1.
        int statusCode = -1;
        if (jsonObject != null) {
            JSONObject status = jsonObject.getJSONObject("status");
            if (status != null) {
                statusCode = status.getIntValue("code");
            }
        }
        return statusCode;
    }

}
