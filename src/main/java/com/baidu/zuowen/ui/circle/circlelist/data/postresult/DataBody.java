/*
 * Nested body of the post result; parseJson reads no fields, so any input, null included, leaves
 * the object unchanged.
 */
package com.baidu.zuowen.ui.circle.circlelist.data.postresult;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class DataBody {

    public void parseJson(JSONObject dataObj) {
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
