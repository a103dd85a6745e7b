package com.baidu.zuowen.ui.user.task.action;

import com.alibaba.fastjson.JSON;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.user.data.getreplybbs.RelyBBSEntity;

import java.util.HashMap;

/**
 * Requests /naapi/getmyreplylist and maps the JSON reply onto RelyBBSEntity with fastjson.
 * Parameters copied in by buildRequestParam are moved into the RequestBuilder by buildParams,
 * which then empties the map. The parsed result is kept in replyList for shouldCache, getStatus
 * and getErrorMessage. No requestType is set here, so the BaseRequest default applies.
 */
public class ReplyListTask extends BaseRequest {

    private final String logTag = ReplyListTask.class.getName();

    public static int taskType = 1;
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    private RelyBBSEntity replyList;

    @Override
    protected String getUrl() {
        return "";
    }

    @Override
    protected int getCacheType() {
        return 0;
    }

    @Override
    protected RequestBuilder buildParams() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.getApiBaseUrl(), "/naapi/getmyreplylist");
        for (String key : requestParams.keySet()) {
            builder.addParam(key, requestParams.get(key));
        }
        // Cleared after copying, so a later build needs new parameters.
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
    protected synchronized Object parseResponse(String content) {
        // Not wrapped in a try: a fastjson parse exception propagates to the caller, and replyList
        // keeps its previous value.
        replyList = JSON.parseObject(content, RelyBBSEntity.class);
        return replyList;
    }

    @Override
    protected synchronized boolean shouldCache() {
        return replyList != null;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    protected int getStatus() {
        // Returns 1 when replyList or its status is null, otherwise the server's code.
        return replyList != null && replyList.getStatus() != null ? replyList.getStatus().getCode() : 1;
    }

    @Override
    protected String getErrorMessage() {

        return replyList != null && replyList.getStatus() != null && replyList.getStatus().getMsg() != null ? replyList.getStatus().getMsg().toString() : "";
    }
}
