package com.baidu.zuowen.ui.circle.bbs.model;

import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.BaseRequest;
import com.baidu.zuowen.base.RequestQueue2;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.ui.circle.bbs.data.bbsdetail.BBSDetailEntity;
import com.baidu.zuowen.ui.circle.bbs.data.report.ReportEntity;

import java.util.HashMap;

/**
 * Requests of one post: 0 its detail (discussion_id) as a BBSDetailEntity, 4 a report (type_id,
 * entity_id, reason) as a ReportEntity.
 */
public class BBSModelFactory extends RequestQueue2 {

    public BBSModelFactory(ResultListener listener) {
        super(listener);
    }

    @Override
    protected BaseRequest createRequest(int type, HashMap<String, String> params) {
        BaseRequest request;
        switch (type) {
            case 0:
                request = new BBSRequest(ApiUrls.naGetDiscussionDataPath, BaseRequest.METHOD_GET) {
                    @Override
                    Object parse(String json) {
                        BBSDetailEntity entity = new BBSDetailEntity();
                        entity.parseJson(json);
                        return entity;
                    }
                };
                break;
            case 4:
                request = new BBSRequest(ApiUrls.naReportPath, BaseRequest.METHOD_POST) {
                    @Override
                    Object parse(String json) {
                        ReportEntity entity = new ReportEntity();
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
