package com.baidu.zuowen.ui.user.task.action;

import com.alibaba.fastjson.JSON;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.user.data.getsendbbs.SendBBSEntity;

import java.util.HashMap;

/**
 * Requests /naapi/getmypostlist and lets fastjson map the JSON reply straight onto SendBBSEntity.
 * buildRequestParam stores a copy of the parameters, and buildParams moves them into the
 * RequestBuilder and empties the map. The parsed result stays in postList for shouldCache,
 * getStatus and getErrorMessage. Unlike the delete tasks, it sets no requestType, so the
 * BaseRequest default applies.
 */
public class PostListTask extends BaseRequest {

    private final String logTag = PostListTask.class.getName();
    private SendBBSEntity postList;
    public static int taskType = 0;

    private HashMap<String, String> requestParams = new HashMap<String, String>();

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
        RequestBuilder builder = new RequestBuilder(ApiUrls.getApiBaseUrl(), "/naapi/getmypostlist");
        for (String key : requestParams.keySet()) {
            builder.addParam(key, requestParams.get(key));
        }
        // Cleared so the next request starts only from what buildRequestParam supplies.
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
        // There is no try block: if fastjson rejects the body, its exception leaves this method
        // and postList keeps its earlier value.
        postList = JSON.parseObject(content, SendBBSEntity.class);
        return postList;
    }

    @Override
    protected synchronized boolean shouldCache() {
        return postList != null;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    protected int getStatus() {
        // Returns 1 if nothing was parsed or the reply lacked a status.
        return postList != null && postList.getStatus() != null ? postList.getStatus().getCode() : 1;
    }

    @Override
    protected String getErrorMessage() {

        return postList != null && postList.getStatus() != null && postList.getStatus().getMsg() != null ? postList.getStatus().getMsg().toString() : "";
    }
}
