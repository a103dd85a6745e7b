/*
 * Splits a course response into two lists: plain courses from the "course" array and courses with
 * counts from the "info" array. Each element becomes its own entity through that entity's
 * parseJson.
 */
package com.baidu.k12edu.main.cuoti.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class CourseResponseEntity {

    public static final String KEY_COURSE = "course";
    public static final String KEY_INFO = "info";
    public ArrayList<CourseEntity> courses = new ArrayList<>();
    public ArrayList<CourseInfoEntity> infos = new ArrayList<>();
    
    public void parseJson(JSONObject json){
        // json must be non-null. A missing or empty array is skipped, and so are null elements.
        JSONArray courseArray = json.getJSONArray(KEY_COURSE);
        if (courseArray != null && courseArray.size() > 0) {
            for (int i = 0; i < courseArray.size(); i++) {
                JSONObject obj = courseArray.getJSONObject(i);
                if (obj != null) {
                    CourseEntity entity = new CourseEntity();
                    entity.parseJson(obj);
                    // Results are appended to the existing lists, so parsing twice into the same
                    // instance accumulates entries.
                    courses.add(entity);
                }
            }
        }
        JSONArray infoArray = json.getJSONArray(KEY_INFO);
        if (infoArray != null && infoArray.size() > 0) {
            for (int i = 0; i < infoArray.size(); i++) {
                JSONObject obj = infoArray.getJSONObject(i);
                if (obj != null) {
                    CourseInfoEntity entity = new CourseInfoEntity();
                    entity.parseJson(obj);
                    infos.add(entity);
                }
            }
        }
    }
    
}
