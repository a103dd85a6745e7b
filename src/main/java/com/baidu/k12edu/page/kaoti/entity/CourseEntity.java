package com.baidu.k12edu.page.kaoti.entity;

/**
 * Plain holder. It has no JSON annotations, so keys must match the field names.
 */
public class CourseEntity{	
	/** 课程ID*/
	public String id;	
	/** 课程名称*/
	public String name;
	/** 课程描述*/
	public String description;
	/** 课程下开放题目数*/
	public int count;
}
