/*
 * Asks the API's /zuowenapi/deletenotice endpoint to delete notices and reads the reply into a
 * DeleteNoticeEntity. buildRequestParam copies the caller's parameters in, and buildParams turns
 * them into a RequestBuilder and then empties the map. parseResponse stores the parsed entity, and
 * shouldCache, getStatus and getErrorMessage read that field, so all three reflect the latest
 * parse.
 */
package com.baidu.zuowen.ui.message.notice;

import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.common.utils.Logger2;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.message.data.deletenotice.DeleteNoticeEntity;

import java.util.HashMap;

public class DeleteNoticeTask extends BaseRequest {

    public DeleteNoticeTask() {
        // requestType is inherited from BaseRequest; setting it here makes every instance send as
        // POST.
        requestType = METHOD_POST;
    }
    private final String logTag = DeleteNoticeTask.class.getName();
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    public static int taskType = 1;
    private DeleteNoticeEntity Notice;

    @Override
    protected String getUrl() {
        return "";
    }

    @Override
    protected int getCacheType() {
        return 0;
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
    protected RequestBuilder buildParams() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.getApiBaseUrl(), "/zuowenapi/deletenotice");
        for (String key : requestParams.keySet()) {
            builder.addParam(key, requestParams.get(key));
        }
        // Clearing here means a second buildParams call without a fresh buildRequestParam sends no
        // parameters.
        requestParams.clear();
        return builder;
    }


    @Override
    protected Object getResultData() {
        return null;
    }

    @Override
    protected void setResult(Object result) {
        super.setResult(result);
    }


    @Override
    protected synchronized Object parseResponse(String content) {
        try {
            // The field is set before parsing, so if parseJson throws, the half-filled entity is
            // still what shouldCache and getStatus see, while this method returns null after
            // logging and uploading the message.
            Notice = new DeleteNoticeEntity();
            Notice.parseJson(content);
            return Notice;
        } catch (Exception e) {
            Logger2.errorTag(logTag, "mDeleteNoticeEntity parse error");
            String logTags = logTag + "-parseJson()";
            ExceptionUploader.getInstance().uploadDetailMessage(logTags, e.getMessage());
        }
        return null;
    }

    @Override
    protected synchronized boolean shouldCache() {
        return Notice != null;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    protected int getStatus() {
        // Falls back to 1 when nothing was parsed or the reply had no status.
        return Notice != null && Notice.getStatus() != null ? Notice.getStatus().getCode() : 1;
    }

    @Override
    protected String getErrorMessage() {

        return Notice != null && Notice.getStatus() != null && Notice.getStatus().getMsg() != null ? Notice.getStatus().getMsg().toString() : "";

    }

}
