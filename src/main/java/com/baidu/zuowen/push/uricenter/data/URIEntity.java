/*
 * Reads the outer jump descriptor: key "t" gives the type code and key "d" the nested destination
 * JSON string.
 */
package com.baidu.zuowen.push.uricenter.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class URIEntity {
    public int type;
    public String destination;

    /**
     * Failures are ignored silently, leaving type 0 and destination null, which both UriDispatcher
     * entry points treat as no jump.
     */
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            type = jsonObject.getIntValue("t");
            destination = jsonObject.getString("d");
        } catch (Exception e) {
        }
    }
}
