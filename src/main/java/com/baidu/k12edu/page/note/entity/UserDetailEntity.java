/*
 * Maps a user's detailed profile from JSON using the private key constants below. It covers
 * identity, avatar, exam year, province and course type, score, high school and class, and
 * college, class and major. parseJSON is the only method. The two public TYPE constants are not
 * used by it.
 */
package com.baidu.k12edu.page.note.entity;

import com.alibaba.fastjson.JSONObject;

public class UserDetailEntity {
    /**
     * Each constant pairs with exactly one public field below, and parseJSON reads them in the
     * same order as the fields are declared.
     */
    private static final String UID_KEY = "uid"; //用户id
    private static final String UNAME_KEY = "uname"; // 用户名
    private static final String PICTURE_KEY = "picture"; // 用户头像
    private static final String YEAR_KEY = "year"; // 高考年份
    private static final String PROVINCE_KEY = "province"; // 高考省份
    private static final String COURSE_TYPE_ID_KEY = "course_type_id"; // 文理科id
    private static final String COURSE_TYPE_KEY = "course_type"; // 文理科
    private static final String SCORE_KEY = "score"; // 高考总分
    private static final String SENIOR_KEY = "senior"; // 高中
    private static final String SENIOR_CLASS_KEY = "senior_class"; // 高中班级
    private static final String COLLEGE_KEY = "college"; // 大学
    private static final String COLLEGE_CLASS_KEY = "college_class"; // 大学班级
    private static final String MAJOR_KEY = "major"; // 大学专业

    public static final String TYPE_SINGLE = "1";
    public static final String TYPE_DOUBLE = "2";

    public String uid = "";  // 用户id
    public String uname = "";  // 用户名
    public String picture = "";  // 头像
    public String year = ""; // 高考年份
    /**
     * Read from PROVINCE_KEY.
     */
    public String province = "";
    public String courseTypeId = ""; // 文理科分类id
    public String courseType = ""; // 文理科分类
    public String score = ""; // 高考总分
    public String senior = ""; // 高中名称
    public String seniorClass = ""; // 高中班级
    public String college = ""; // 大学名称
    public String collegeClass = ""; // 大学班级
    public String major = ""; // 大学专业

    /**
     * Returns false only for a null object, keeping the empty-string defaults. Otherwise it
     * returns true unconditionally. Any key missing from the JSON sets its field to null rather
     * than leaving "", so callers cannot rely on the defaults after a successful parse. Example:
     * an object containing only "uid" yields uid set and the other twelve fields null.
     */
    public boolean parseJSON(JSONObject object) {
        if (object == null) {
            return false;
        }

        uid = object.getString(UID_KEY);
        uname = object.getString(UNAME_KEY);
        picture = object.getString(PICTURE_KEY);
        year = object.getString(YEAR_KEY);
        province = object.getString(PROVINCE_KEY);
        courseTypeId = object.getString(COURSE_TYPE_ID_KEY);
        courseType = object.getString(COURSE_TYPE_KEY);
        score = object.getString(SCORE_KEY);
        senior = object.getString(SENIOR_KEY);
        seniorClass = object.getString(SENIOR_CLASS_KEY);
        college = object.getString(COLLEGE_KEY);
        collegeClass = object.getString(COLLEGE_CLASS_KEY);
        major = object.getString(MAJOR_KEY);

        return true;
    }
}
