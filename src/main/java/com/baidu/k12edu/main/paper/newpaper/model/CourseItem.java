/*
 * Holds one course entry from the all_list array. parse throws on a null object, and a missing
 * course_id leaves courseId at fastjson's default of 0.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

import com.alibaba.fastjson.JSONObject;

public class CourseItem {
    public int courseId;
    public String name;
    public String count;
    public void parse(JSONObject object){
        if (object == null) {
            throw new NullPointerException("object is null!");
        }
        this.courseId = object.getIntValue("course_id");
        this.name = object.getString("name");
        this.count = object.getString("count");
    }
}
