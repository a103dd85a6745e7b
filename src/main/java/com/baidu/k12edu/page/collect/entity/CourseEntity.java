/*
 * Holds one course's name, id and item total, filled from a fastjson object by parseJSON, which
 * returns false and keeps the defaults when given null.
 */
package com.baidu.k12edu.page.collect.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 课程信息
 */
public class CourseEntity {
	public static final String KEY_COURSE = "course";
	public static final String KEY_TOTAL = "total";
	public static final String KEY_COURSE_ID = "course_id";

	/** 科目名称 */
	public String courseName = "";
	/** 总数 */
	public String total = "0";
	/** 科目Id */
	public String courseId = "";

	/**
	 * 解析
	 */
	public boolean parseJSON(JSONObject obj) {
		boolean ret = false;
		if (obj == null) {
			ret = false;
		} else {
			// Each field is overwritten with whatever getString yields, which is null for an
			// absent key.
			courseName = obj.getString(KEY_COURSE);
			courseId = obj.getString(KEY_COURSE_ID);
			total = obj.getString(KEY_TOTAL);
			ret = true;
		}
		return ret;
	}
}
