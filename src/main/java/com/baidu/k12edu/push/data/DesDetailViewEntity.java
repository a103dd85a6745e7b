/*
 * Reads the numeric "tab" value from a JSON string into the public tab field, reporting any
 * failure through ExceptionUploader instead of throwing.
 */
package com.baidu.k12edu.push.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class DesDetailViewEntity {

    private static final String TAG = "DesDetailViewEntity";
    public int tab; // 详情页面的tab

    public void parseJson(String jsonSrc) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonSrc);
            String strResult = jsonObject.getString("tab");
            // A missing or empty "tab" leaves tab at its previous value, 0 by default; non-numeric
            // text such as "abc" makes parseInt throw, and the catch reports it.
            if (!TextUtils.isEmpty(strResult)) {
                tab = Integer.parseInt(strResult);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-"
                    + "parseJson()", e.getMessage());
        }
    }
}
