/*
 * Holds the url and title that parseJson reads from a web view destination JSON string.
 */
package com.baidu.zuowen.push.uricenter.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class DesWebViewEntity {
    private static final String TAG = "DesWebViewEntity";

    /**
     * Both fields start empty, not null, so a failed parse leaves url empty and UriDispatcher
     * skips the jump.
     */
    public String url = "";
    public String title = "";

    /**
     * A parsed object with no url key sets url to null, which TextUtils.isEmpty also treats as
     * empty.
     */
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            url = jsonObject.getString("url");
            title = jsonObject.getString("title");
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("DesWebViewEntity-parseJson()", e.getMessage());
        }
    }
}
