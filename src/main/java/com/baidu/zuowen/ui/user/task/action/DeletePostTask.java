/*
 * Sends a POST to /naapi/deletemyposts and parses the reply into a DELETE_Entity.
 * buildRequestParam copies the caller's parameters in, and buildParams moves them into the
 * RequestBuilder and then empties the map. parseResponse keeps the parsed entity, and shouldCache,
 * getStatus and getErrorMessage all read that same field.
 */
package com.baidu.zuowen.ui.user.task.action;

import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.common.utils.Logger2;
import com.baidu.zuowen.request.RequestBuilder;
import com.baidu.zuowen.ui.user.data.delete.DELETE_Entity;

import java.util.HashMap;

public class DeletePostTask extends BaseRequest {

    public DeletePostTask() {
        // requestType is inherited from BaseRequest; setting it here makes every instance send as
        // POST.
        requestType = METHOD_POST;
    }

    private final String logTag = DeletePostTask.class.getName();

    private HashMap<String, String> requestParams = new HashMap<String, String>();

    public static int taskType = 3;

    private DELETE_Entity deleteEntity;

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
        RequestBuilder builder = new RequestBuilder(ApiUrls.getApiBaseUrl(), "/naapi/deletemyposts");
        for (String key : requestParams.keySet()) {
            builder.addParam(key, requestParams.get(key));
        }
        // After this the map is empty, so building again needs a fresh buildRequestParam call.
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
        try {
            // Set before parsing. If parseJson throws, the exception is logged with its stack
            // trace and uploaded, the method returns null, and the field keeps the new entity.
            deleteEntity = new DELETE_Entity();
            deleteEntity.parseJson(content);
            return deleteEntity;
        } catch (Exception e) {
            Logger2.errorWithThrowable(logTag,e.getMessage(),e);
            String logTags = logTag + "-parseJson()";
            com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader.getInstance().uploadDetailMessage(logTags, e.getMessage());
        }
        return null;
    }

    @Override
    protected synchronized boolean shouldCache() {
        return deleteEntity != null;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    protected int getStatus() {
        // Yields 1 when there is no entity or no status.
        return deleteEntity != null && deleteEntity.getStatus() != null ? deleteEntity.getStatus().getCode() : 1;
    }

    @Override
    protected String getErrorMessage() {

        return deleteEntity != null && deleteEntity.getStatus() != null && deleteEntity.getStatus().getMsg() != null ? deleteEntity.getStatus().getMsg().toString() : "";
    }
}
