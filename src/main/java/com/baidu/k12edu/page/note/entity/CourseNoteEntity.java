/*
 * Maps one JSON record about a user's note for a course onto public fields. The record carries
 * uploader identity, course, province, course type and an exchange count. Fields stay null or zero
 * until parseJSON runs. YearlyNoteListEntity builds one instance per array element.
 */
package com.baidu.k12edu.page.note.entity;

import com.alibaba.fastjson.JSONObject;

public class CourseNoteEntity {
    public String uid;
    public String uname;
    public String courseId;
    public String nid;
    public String course;
    public String province;
    public String courseType;
    public long exchangeNum;

    /**
     * A null object returns early and leaves every field untouched. A missing string key sets its
     * field to null. A missing "exchange_num" becomes 0 through fastjson's getLongValue.
     */
    public void parseJSON(JSONObject object) {
        if (object == null) {
            return;
        }

        uid = object.getString("uid");
        uname = object.getString("uname");
        courseId = object.getString("course_id");
        nid = object.getString("nid");
        course = object.getString("course");
        province = object.getString("province");
        courseType = object.getString("course_type");
        exchangeNum = object.getLongValue("exchange_num");
    }
}
