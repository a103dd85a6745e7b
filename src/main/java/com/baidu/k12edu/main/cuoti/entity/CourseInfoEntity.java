/*
 * Holds a course's id, name and question total parsed from JSON, plus a flag set when the course's
 * id appears in a JSON array cached in storage under "cuoti_course_list". The cached array is read
 * and parsed again on every parseJson call.
 */
package com.baidu.k12edu.main.cuoti.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.Serializable;

public class CourseInfoEntity implements Serializable {
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TOTAL = "total";
    private static final String TAG = "CourseInfoEntity";
    public String mId = "";
    public String mName = "";
    /**
     * This stays 0 when "total" is absent or empty.
     */
    public int mTotal;
    public boolean isHasNew = false;
    
    public void parseJson(JSONObject json) {
        if (json != null && json.size() > 0) {
            mId = json.getString(KEY_ID);
            mName = json.getString(KEY_NAME);
            String total = json.getString(KEY_TOTAL);
            if (!TextUtils.isEmpty(total)) {
                // A non-numeric total throws NumberFormatException out of parseJson.
                mTotal = Integer.parseInt(total);
            }
        }
        // 判断课程ID是否存在于缓存的新课程列表中
        String content = StorageFactory.getStorage()
                .getString("cuoti_course_list", "");
        // A cache that cannot be parsed is reported and then treated as empty, so the flag stays
        // false.
        JSONArray jsonArray = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonArray = JSON.parseArray(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-parseJson()", e.getMessage());
        }
        // The flag is only ever set to true here. The match compares each cached element's "id"
        // with mId.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                String id = jsonArray.getJSONObject(i).getString(KEY_ID);
                if (!TextUtils.isEmpty(id) && id.equals(mId)) {
                    isHasNew = true;
                    break;
                }
            }
        }
    }
}
