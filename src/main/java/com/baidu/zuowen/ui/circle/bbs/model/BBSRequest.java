package com.baidu.zuowen.ui.circle.bbs.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.commonentity.Status;
import com.baidu.zuowen.request.RequestBuilder;

/**
 * A request of the circle screens to one API path; the factory's parse gives the entity, and the
 * answer's "status" gives the code and message.
 */
abstract class BBSRequest extends BaseRequest {

    private final String path;
    private Status status;

    BBSRequest(String path, int requestType) {
        this.path = path;
        this.requestType = requestType;
    }

    abstract Object parse(String json);

    @Override
    protected RequestBuilder buildParams() {
        return new RequestBuilder(ApiUrls.getApiBaseUrl(), path);
    }

    @Override
    protected synchronized Object parseResponse(String data) {
        JSONObject statusObject = JSON.parseObject(data).getJSONObject("status");
        status = null;
        if (statusObject != null) {
            status = new Status();
            status.parseJson(statusObject);
        }
        return parse(data);
    }

    @Override
    protected int getStatus() {
        return status != null ? status.getCode() : 1;
    }

    @Override
    protected String getErrorMessage() {
        return status != null && status.getMsg() != null ? status.getMsg() : "";
    }
}
