package com.baidu.k12edu.push.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class URIEntity {

    public static final String KEY_TYPE = "type";
    public static final String KEY_MESSAGE = "message";

    /**
     * 跳转类型
     */
    public int type;
    
    /**
     * 跳转地址
     */
    public String destination = null;

    /**
     * json解析
     * 
     * @param jsonSrc json
     */
    public void parseJson(String jsonSrc) {
        // A missing "type" yields 0. Any exception is reported and not rethrown, so both fields
        // keep their previous values.
        try {
            JSONObject jsonObject = JSON.parseObject(jsonSrc);
            type = jsonObject.getIntValue(KEY_TYPE);
            destination = jsonObject.getString(KEY_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
