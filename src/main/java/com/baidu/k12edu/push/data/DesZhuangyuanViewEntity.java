/*
 * Copies the "uid", "uname" and "course" strings of a JSON payload into public fields, using the
 * KEY_ constants as the lookup names; any exception is reported through ExceptionUploader.
 */
package com.baidu.k12edu.push.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 状元记录对象
 */
public class DesZhuangyuanViewEntity {

    private static final String TAG = "DesZhuangyuanViewEntity";

    public static final String KEY_UID = "uid";
    public String uid = "";

    public static final String KEY_UNAME = "uname";
    public String uname = "";

    public static final String KEY_COURSE = "course";
    public String course = "";

    public void parseJson(String jsonSrc) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonSrc);
            // The three reads run in order, so absent keys become null rather than the empty
            // defaults, and a failed parse leaves all three unchanged.
            uid = jsonObject.getString(KEY_UID);
            uname = jsonObject.getString(KEY_UNAME);
            course = jsonObject.getString(KEY_COURSE);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-" + "parseJson()", e.getMessage());
        }
    }

}
