/*
 * Holds one course's id and name as read from a JSON object.
 */
package com.baidu.k12edu.main.cuoti.entity;

import com.alibaba.fastjson.JSONObject;

public class CourseEntity {

    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public String courseName;
    public String courseId;
    
    public void parseJson(JSONObject json){
        // A null or empty object leaves both fields unchanged (null on a new entity).
        if (json != null && json.size() > 0) {
            courseId = json.getString(KEY_ID);
            courseName = json.getString(KEY_NAME);
        }
    }
    
}
