/*
 * Stores the "tab" string of a JSON payload in the public tab field, which stays null until a
 * parse succeeds; failures are reported through ExceptionUploader, not thrown.
 */
package com.baidu.k12edu.push.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * tab对象
 */
public class DesTabViewEntity {

    private static final String TAG = "DesTabViewEntity";

    // tab
    public static final String KEY_TAB = "tab";
    public String tab;

    public void parseJson(String jsonSrc) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonSrc);
            // The value is kept as text; no numeric conversion is done here.
            tab = jsonObject.getString(KEY_TAB);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-" + "parseJson()", e.getMessage());
        }
    }

}
