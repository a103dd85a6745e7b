/*
 * Requests the course-info list. It adds an action parameter to the common request parameters,
 * appends them to FAV_URL and enqueues a GET on its own NetworkDao. CourseListCallback parses the
 * response and uses parseErrorCode to read the server error code.
 */
package com.baidu.k12edu.page.collect.loader;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.widget.IListLoadDataListener;

public class CourseListManager extends CommonParams {
    private static final String TAG = "SubjectListManger";
    private static final String KEY_DATA = "data";
    private static final String KEY_RET = "ret";
    private static final String KEY_LIST = "list";

    private NetworkDao client;

    public CourseListManager() {
        client = new NetworkDao();
    }

    /**
     * Reads data.error.code and returns -1 when obj, data or error is missing. fastjson's
     * getIntValue gives 0 when code is absent, so an error node without a code yields 0 rather
     * than -1.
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

    public void getDataFromServer(IListLoadDataListener listener) {

        // Starts from the shared CommonParams parameters, then adds action=course_info; the
        // parameter string is appended to FAV_URL as is.
        RequestParams params = this.buildRequestParams(true, true);
        params.addParam("action", "course_info");
        String url = UrlConstants.FAV_URL + params.toString();
        client.enqueueGet(TAG, false, url, new CourseListCallback(this, listener));
    }
}
