package com.baidu.zuowen.ui.circle.bbs.model;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.ui.circle.bbs.data.getmsg.UnReadMsgEntity;

import java.util.HashMap;

/**
 * Type 1: the number of unread notices, as an UnReadMsgEntity.
 */
public class UnreadMsgModelFactory extends RequestQueue2 {

    public UnreadMsgModelFactory(ResultListener listener) {
        super(listener);
    }

    public void request(int type, HashMap<String, String> params) {
        sendRequest(type, params);
    }

    @Override
    protected BaseRequest createRequest(int type, HashMap<String, String> params) {
        if (type != 1) {
            return null;
        }
        BaseRequest request = new BBSRequest(ApiUrls.zuowenGetUnreadCountPath, BaseRequest.METHOD_GET) {
            @Override
            Object parse(String json) {
                UnReadMsgEntity entity = new UnReadMsgEntity();
                entity.parseJson(json);
                return entity;
            }
        };
        request.buildRequestParam(params);
        return request;
    }
}
