/*
 * Holds one per-course, per-year total from the totalpaper array. Every field stays a string, so a
 * missing key yields null rather than a default number.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

import com.alibaba.fastjson.JSONObject;

public class CourseYearStat {
    public String courseName;
    public String courseId;
    public String year;
    public String total;
    public void parse(JSONObject object){
        if (object == null) {
            throw new NullPointerException("object is null!");
        }
        courseName = object.getString("course_name");
        courseId = object.getString("course_id");
        year = object.getString("year");
        total = object.getString("total");
    }
}
