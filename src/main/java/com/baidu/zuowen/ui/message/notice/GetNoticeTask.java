/*
 * Fetches the notice list from /zuowenapi/getnoticelist and parses the reply into a
 * GetNoticeEntity. Parameters go in through buildRequestParam, and buildParams turns them into the
 * request and then empties the map. parseResponse keeps the parsed entity in notice, which
 * shouldCache, getStatus and getErrorMessage read afterwards. getUrl and getCacheKey both return
 * the same fixed string.
 */
package com.baidu.zuowen.ui.message.notice;

import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.common.utils.Logger2;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.message.data.deletenotice.DeleteNoticeEntity;
import com.baidu.zuowen.ui.message.data.getnotice.GetNoticeEntity;

import java.util.HashMap;

public class GetNoticeTask extends BaseRequest {
    private static final String logTag = "SysMsgTask";
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    /**
     * Same value as NoticeTaskFactory.TYPE_GET_NOTICE.
     */
    public static int taskType = 0;

    private GetNoticeEntity notice;
    private DeleteNoticeEntity deleteNotice;

    public DeleteNoticeEntity getDeleteNotice() {
        return deleteNotice;
    }


    @Override
    protected String getUrl() {
        return "token_cache_sysmsg";
    }

    @Override
    protected int getCacheType() {
        return 0;
    }

    @Override
    protected RequestBuilder buildParams() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.getApiBaseUrl(),  "/zuowenapi/getnoticelist");
        for (String key : requestParams.keySet()) {
            builder.addParam(key, requestParams.get(key));
        }
        requestParams.clear();
        return builder;
    }

    @Override
    public void buildRequestParam(HashMap<String, String> params) {
        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        } else {
            requestParams.clear();
        }
        requestParams.putAll(params);
    }

    @Override
    protected Object getResultData() {
        return null;
    }

    @Override
    protected void setResult(Object result) {
        if (notice != null) {
        }

    }

    @Override
    protected synchronized Object parseResponse(String content) {
        try {
            // Assigned before parsing, so a failure inside parseJson still leaves notice non-null
            // and shouldCache true. In that case the method uploads the exception message, logs,
            // and returns null.
            notice = new GetNoticeEntity();
            notice.parseJson(content);
            return notice;
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(logTag + "-parseJson()", e.getMessage());
            Logger2.errorTag(logTag, " mGetNoticeEntity parse error ");
        }
        return null;
    }


    @Override
    protected synchronized boolean shouldCache() {
        return notice != null;
    }

    @Override
    protected String getCacheKey() {
        return "token_cache_sysmsg";
    }

    @Override
    protected int getStatus() {
        // Gives the server's status code, or 1 when notice or its status is null.
        return notice != null && notice.getStatus() != null ? notice.getStatus().getCode() : 1;

    }

    @Override
    protected String getErrorMessage() {

        // Empty string when there is no status message to report.
        return notice != null && notice.getStatus() != null && notice.getStatus().getMsg() != null ? notice.getStatus().getMsg().toString() : "";
    }

}
