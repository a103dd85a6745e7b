/*
 * Extracts "url" and "title" from a JSON string into two public fields, reporting any failure
 * through ExceptionUploader rather than throwing.
 */
package com.baidu.k12edu.push.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * WebView对象
 */
public class DesWebViewEntity {
    
    private static final String TAG = "DesWebViewEntity";
    
    public String url = "";

    public String title = "";

    public void parseJson(String jsonSrc) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonSrc);
            // A missing key yields null, not the empty default; if parsing fails, both fields keep
            // their prior values.
            this.url = jsonObject.getString("url");
            this.title = jsonObject.getString("title");
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-" + "parseJson()",
                    e.getMessage());
        }
    }

}
