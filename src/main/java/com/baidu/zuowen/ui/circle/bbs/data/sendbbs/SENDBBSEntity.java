package com.baidu.zuowen.ui.circle.bbs.data.sendbbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.zuowen.commonentity.Status;

/**
 * Answer of naapi/post.
 */
public class SENDBBSEntity {

    private Status status;
    private Data data;

    /**
     * A missing "status" or "data" leaves it null.
     */
    public void parseJson(String json) {
        JSONObject object = JSON.parseObject(json);
        JSONObject statusObject = object.getJSONObject("status");
        if (statusObject != null) {
            status = new Status();
            status.parseJson(statusObject);
        }
        JSONObject dataObject = object.getJSONObject("data");
        if (dataObject != null) {
            data = new Data();
            data.parseJson(dataObject);
        }
    }

    public Status getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
