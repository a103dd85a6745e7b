/*
 * Fetches the course list with an asynchronous GET and hands the caller either a parsed
 * CourseResponseEntity or a failure. The reply's "data" → "ret" object is parsed, and any non-JSON
 * reply or parsing exception is turned into onFail carrying the raw message.
 */
package com.baidu.k12edu.main.cuoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.main.cuoti.entity.CourseResponseEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 错题模块的课程列表管理类，
 * 获取课程
 */
public class CourseDataManager extends CommonParams {

    /**
     * This value is also passed as the request tag to enqueueGet.
     */
    private static final String TAG = "PointManager";
    private static final String KEY_RET = "ret";
    private static final String KEY_DATA = "data";

    private NetworkDao httpClient;

    public CourseDataManager(){
        httpClient = new NetworkDao();
    }
    /**
     * 获取课程数据
     * @param callback 结果回调，为空时不发起请求
     */
    public void getDataFromServer(final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        RequestParams p = buildRequestParams(true, true);
        p.put("action", "getCourse");
        // The built params are appended straight after MY_URL as the query.
        String url = UrlConstants.MY_URL + p.toString();
        httpClient.enqueueGet(TAG, false, url, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object message) {
                // A reply that is not a JSONObject is reported as a failure with the original
                // status and message.
                if (message instanceof JSONObject) {
                    JSONObject json = (JSONObject) message;
                    // Any exception while parsing, including a bad total in a course entry, is
                    // uploaded and then reported through onFail.
                    try {
                        CourseResponseEntity entity = parseCourseData(json);
                        callback.onSuccess(statusCode, entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-onSuccess()",
                                e.getMessage());
                        callback.onFail(statusCode, message);
                    }
                } else {
                    callback.onFail(statusCode, message);
                }
            }

            @Override
            public void onFail(int statusCode, Object message) {
                callback.onFail(statusCode, message);
            }
        });
    }

    /**
     * Reads json.data.ret. When "ret" is missing, this returns null, and onSuccess passes that
     * null to the caller as a success.
     */
    private CourseResponseEntity parseCourseData(JSONObject json) {
        JSONObject objData = json.getJSONObject(KEY_DATA);
        JSONObject objRet = objData.getJSONObject(KEY_RET);
        CourseResponseEntity entity = null;
        if (objData != null && objRet != null) {
            entity = new CourseResponseEntity();
            entity.parseJson(objRet);
        }
        return entity;
    }
}
