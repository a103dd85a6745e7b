/*
 * Requests the knowledge-point rank for one course id. The query combines the common params with
 * course_id and is appended to KP_RANK_URL. NewHotListCallback parses the string reply into a
 * HotKnowledgeList for the caller.
 */
package com.baidu.k12edu.page.hot.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

public class NewHotListManager extends CommonParams {
    private static final String TAG = "NewHotListManager";

    private NetworkDao httpClient = new NetworkDao();

    /**
     * 课程考点榜单接口
     */
    public void loadCourseHot(int courseId, final ResultCallback callback) {

        RequestParams params = buildRequestParams(true, true);
        // Converts the int to a string by concatenating it with an empty string.
        params.put("course_id", "" + courseId);
        String url = UrlConstants.KP_RANK_URL + params.toString();
        // Uses the bare URL, a comma and the course id, e.g. "<KP_RANK_URL>,42", so that upload
        // reports can name the request.
        String taskDescription = UrlConstants.KP_RANK_URL + "," + courseId;

        httpClient.enqueueString(TAG, false, url, new NewHotListCallback(this, callback, taskDescription));
    }

}
