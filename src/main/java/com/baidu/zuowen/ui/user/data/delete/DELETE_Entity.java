package com.baidu.zuowen.ui.user.data.delete;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.zuowen.commonentity.Status;

/**
 * Answer of naapi/deletemyposts and naapi/deletemyreplies.
 */
public class DELETE_Entity {

    private Status status;

    /**
     * A missing "status" leaves it null.
     */
    public void parseJson(String json) {
        JSONObject object = JSON.parseObject(json);
        JSONObject statusObject = object.getJSONObject("status");
        if (statusObject != null) {
            status = new Status();
            status.parseJson(statusObject);
        }
    }

    public Status getStatus() {
        return status;
    }
}
