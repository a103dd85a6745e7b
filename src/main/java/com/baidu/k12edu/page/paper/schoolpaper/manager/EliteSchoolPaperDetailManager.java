/*
 * Requests one page of a school's paper list and hands the response to EliteDetailCallback, which
 * parses it before calling the caller's callback.
 */
package com.baidu.k12edu.page.paper.schoolpaper.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

/**
 * 动态获取各个学校的试卷列表
 *
 */
public class EliteSchoolPaperDetailManager extends CommonParams {

    private static final String TAG = "EliteSchoolPaperDetailManager";

    private NetworkDao client;

    public EliteSchoolPaperDetailManager() {
        this.client = new NetworkDao();
    }

    /**
     * 获取名校试卷详情列表
     *
     * @param start    起始值
     * @param rows     请求条数
     * @param schoolId 名校id
     * @param callback 回调
     */
    public void loadPaperList(int start, int rows, String schoolId, ResultCallback callback) {
        // start is the offset and rows the page size, sent as the start and rn query parameters;
        // for example, start 20 with rows 10 asks for the third page of ten.
        RequestParams params = buildRequestParams(true, true);
        params.put("school_id", schoolId);
        params.put("rn", String.valueOf(rows));
        params.put("start", String.valueOf(start));
        String url = UrlConstants.VOLUMES_SCHOOL_LIST_URL + params.toString();
        client.enqueueString(TAG, false, url, new EliteDetailCallback(this, callback));
    }
}
