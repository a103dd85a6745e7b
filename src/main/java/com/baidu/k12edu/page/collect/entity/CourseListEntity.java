package com.baidu.k12edu.page.collect.entity;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的科目列表
 */
public class CourseListEntity {

	public List<CourseEntity> courses = new ArrayList<CourseEntity>();

	/**
	 * 解析科目列表，一项解析失败即返回false
	 */
	public boolean parseCourses(JSONArray array) {
		if (array == null) {
			return false;
		}
		for (int i = 0; i < array.size(); i++) {
			CourseEntity course = new CourseEntity();
			if (!course.parseJSON(array.getJSONObject(i))) {
				return false;
			}
			courses.add(course);
		}
		return true;
	}
}
