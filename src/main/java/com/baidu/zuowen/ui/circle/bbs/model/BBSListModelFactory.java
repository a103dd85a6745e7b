package com.baidu.zuowen.ui.circle.bbs.model;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.ui.circle.bbs.data.circledetail.CircleDetailEntity;
import com.baidu.zuowen.ui.circle.circlelist.request.JoinGroupRequest;
import com.baidu.zuowen.ui.circle.circlelist.request.QuitGroupRequest;

import java.util.HashMap;

/**
 * Requests of a circle's post list: 0 and 1 a page of posts (group_id, type "all" or "elite", ts
 * cursor) giving a CircleDetailEntity, 2 join and 3 quit (group_id_list[]).
 */
public class BBSListModelFactory extends RequestQueue2 {

    public BBSListModelFactory(ResultListener listener) {
        super(listener);
    }

    public void request(int type, HashMap<String, String> params) {
        sendRequest(type, params);
    }

    @Override
    protected BaseRequest createRequest(int type, HashMap<String, String> params) {
        BaseRequest request;
        switch (type) {
            case 0:
            case 1:
                request = new BBSRequest(ApiUrls.naGetGroupDataPath, BaseRequest.METHOD_GET) {
                    @Override
                    Object parse(String json) {
                        CircleDetailEntity entity = new CircleDetailEntity();
                        entity.parseJson(json);
                        return entity;
                    }
                };
                break;
            case 2:
                request = new JoinGroupRequest();
                break;
            case 3:
                request = new QuitGroupRequest();
                break;
            default:
                return null;
        }
        request.buildRequestParam(params);
        return request;
    }
}
