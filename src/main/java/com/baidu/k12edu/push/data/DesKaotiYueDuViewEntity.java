/*
 * Reads the "id" value of a JSON string into kpointIds; any parse failure is reported through
 * ExceptionUploader and the field keeps its previous value.
 */
package com.baidu.k12edu.push.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * Push考题阅读对象
 */
public class DesKaotiYueDuViewEntity {

    private static final String TAG = "DesKaotiYueDuViewEntity";
    
    public String kpointIds = "";

    public void parseJson(String jsonSrc) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonSrc);
            // getString returns null when "id" is absent, so the empty default is replaced.
            kpointIds = jsonObject.getString("id");
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-" + "parseJson()",
                    e.getMessage());
        }
    }
}
