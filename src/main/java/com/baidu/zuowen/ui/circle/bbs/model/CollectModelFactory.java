package com.baidu.zuowen.ui.circle.bbs.model;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.ui.circle.bbs.data.collect.CollectEntity;
import com.baidu.zuowen.ui.circle.bbs.data.removecollect.RemoveCollectEntity;

import java.util.HashMap;

/**
 * A post's favourite: 1 removes it (fav_list[0][type], fav_list[0][id]) giving a
 * RemoveCollectEntity, 2 adds it (type, id) giving a CollectEntity.
 */
public class CollectModelFactory extends RequestQueue2 {

    public CollectModelFactory(ResultListener listener) {
        super(listener);
    }

    @Override
    protected BaseRequest createRequest(int type, HashMap<String, String> params) {
        BaseRequest request;
        switch (type) {
            case 1:
                request = new BBSRequest(ApiUrls.zuowenUnfavPath, BaseRequest.METHOD_POST) {
                    @Override
                    Object parse(String json) {
                        RemoveCollectEntity entity = new RemoveCollectEntity();
                        entity.parseJson(json);
                        return entity;
                    }
                };
                break;
            case 2:
                request = new BBSRequest(ApiUrls.naFavPath, BaseRequest.METHOD_POST) {
                    @Override
                    Object parse(String json) {
                        CollectEntity entity = new CollectEntity();
                        entity.parseJson(json);
                        return entity;
                    }
                };
                break;
            default:
                return null;
        }
        request.buildRequestParam(params);
        return request;
    }
}
