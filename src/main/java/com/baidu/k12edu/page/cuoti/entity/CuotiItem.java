/*
 * Holds one cuoti entry: parse keeps the whole JSON object and its err_id and returns true, or
 * returns false without changes when given null; tag is not set here.
 */
package com.baidu.k12edu.page.cuoti.entity;

import com.alibaba.fastjson.JSONObject;

public class CuotiItem {

    public String errId;
    public String tag;
    public JSONObject json;

    public boolean parse(JSONObject jsonObject) {
        boolean result = false;
        do {
            if (null == jsonObject) {
                break;
            }

            this.json = jsonObject;
            this.errId = jsonObject.getString("err_id");
            result = true;

        } while (false);

        return result;
    }
}
