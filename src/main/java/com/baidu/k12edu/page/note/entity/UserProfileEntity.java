/*
 * Holds a shorter user profile than UserDetailEntity, without class and major fields but with
 * eregion. NoteGroupEntity fills one from its "champion" object. The fields default to empty
 * strings.
 */
package com.baidu.k12edu.page.note.entity;

import com.alibaba.fastjson.JSONObject;

public class UserProfileEntity {
    public String uid = "";  // 用户id
    public String uname = "";  // 用户名
    public String picture = "";  // 头像
    public String year = ""; // 高考年份
    public String province = "";
    public String courseTypeId = ""; // 文理科分类id
    public String courseType = ""; // 文理科分类
    public String score = ""; // 高考总分
    public String senior = ""; // 高中名称
    public String college = ""; // 大学名称
    /**
     * Read from the "eregion" key.
     */
    public String eregion = "";

    /**
     * A null object keeps the empty-string defaults. Otherwise each field takes the JSON string
     * for its key, and an absent key sets it to null.
     */
    public void parseJSON(JSONObject object) {
        if (object == null) {
            return;
        }
        uid = object.getString("uid");
        uname = object.getString("uname");
        picture = object.getString("picture");
        year = object.getString("year");
        province = object.getString("province");
        courseTypeId = object.getString("course_type_id");
        courseType = object.getString("course_type");
        score = object.getString("score");
        senior = object.getString("senior");
        college = object.getString("college");
        eregion = object.getString("eregion");
    }
}
