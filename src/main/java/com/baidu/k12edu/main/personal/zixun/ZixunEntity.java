/*
 * Turns a zixun JSON string into a flag plus a text and a link, reading data.form_data. On a new
 * entity, isAndroidWork ends true only when form_data is an object whose androidWork is true and
 * whose content and jumpurl are both non-empty. An empty input or a non-object form_data leaves
 * the fields unchanged.
 */
package com.baidu.k12edu.main.personal.zixun;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class ZixunEntity {

    private static final String TAG = "ZixunEntity";

    public boolean isAndroidWork;
    public String content;
    public String jumpUrl;

    public ZixunEntity() {
        isAndroidWork = false;
        content = "";
        jumpUrl = "";
    }

    public void parseObject(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                return;
            }

            JSONObject object = JSON.parseObject(result);
            JSONObject data = object.getJSONObject("data");
            Object formData = data.get("form_data");
            if (formData instanceof JSONObject) {
                if (((JSONObject) formData).getBoolean("androidWork")) {
                    isAndroidWork = true;
                } else {
                    isAndroidWork = false;
                }

                if (isAndroidWork) {
                    content = ((JSONObject) formData).getString("content");
                    jumpUrl = ((JSONObject) formData).getString("jumpurl");

                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(jumpUrl)) {
                        isAndroidWork = false;
                    }
                }

            }
        } catch (Exception e) {
            // Any parse error, a missing data object or an absent androidWork value lands here:
            // the error is uploaded with the raw text and the flag is cleared.
            ExceptionUploader.getInstance().uploadDetailMessage("ZixunEntity-parseObject()",
                    e.getMessage(), result);
            isAndroidWork = false;
            e.printStackTrace();
        }
    }
}
